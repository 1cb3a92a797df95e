/*
 * Binds MyDossierFragment's tab strip and pager to their views in the layout and nulls them on
 * unbind. Each lookup is required, and each view is cast to its field's type before it is stored.
 */
package com.velvebex.lawapp.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class MyDossierFragment$$ViewBinder<T extends MyDossierFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dossier_tab, "field 'mDossierTab'");
    target.mDossierTab = finder.castView(view, R.id.dossier_tab, "field 'mDossierTab'");
    view = finder.findRequiredView(source, R.id.dossier_viewpager, "field 'mDossierViewpager'");
    target.mDossierViewpager = finder.castView(view, R.id.dossier_viewpager, "field 'mDossierViewpager'");
  }

  /**
   * Clearing both fields lets the views be released after ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mDossierTab = null;
    target.mDossierViewpager = null;
  }
}
