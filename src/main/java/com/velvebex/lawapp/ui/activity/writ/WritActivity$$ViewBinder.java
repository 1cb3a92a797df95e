/*
 * Binds WritActivity's tab strip and pager: bind looks up each view by id as a required view and
 * casts it into the matching field, and unbind clears both fields.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class WritActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.writ.WritActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the label ButterKnife puts in its error when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTab = null;
    target.mViewPager = null;
  }
}
