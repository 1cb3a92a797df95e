/*
 * Binds MyOrderFragment's tab strip and pager from the layout into its fields, casting each found
 * view to the field's type. It clears both fields again on unbind.
 */
package com.velvebex.lawapp.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class MyOrderFragment$$ViewBinder<T extends MyOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_tab, "field 'mOrderTab'");
    target.mOrderTab = finder.castView(view, R.id.order_tab, "field 'mOrderTab'");
    view = finder.findRequiredView(source, R.id.order_vp, "field 'mOrderVp'");
    target.mOrderVp = finder.castView(view, R.id.order_vp, "field 'mOrderVp'");
  }

  /**
   * Nulls both views so the fragment drops its references when it is unbound.
   */
  @Override public void unbind(T target) {
    target.mOrderTab = null;
    target.mOrderVp = null;
  }
}
