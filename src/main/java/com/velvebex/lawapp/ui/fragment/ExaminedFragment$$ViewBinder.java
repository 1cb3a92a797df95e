/*
 * Copies three views from a bound layout into the package-visible fields of an ExaminedFragment,
 * and clears them again. bind looks up each id through the finder, which fails when a required id
 * is absent, then casts the view to the field's type.
 */
package com.velvebex.lawapp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreGridViewContainer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExaminedFragment$$ViewBinder<T extends com.velvebex.lawapp.ui.fragment.ExaminedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.examined_grid_view, "field 'mExaminedGridView'");
    target.mExaminedGridView = finder.castView(view, R.id.examined_grid_view, "field 'mExaminedGridView'");
    view = finder.findRequiredView(source, R.id.lawyer_examined_load_more, "field 'mLawyerExaminedLoadMore'");
    target.mLawyerExaminedLoadMore = finder.castView(view, R.id.lawyer_examined_load_more, "field 'mLawyerExaminedLoadMore'");
    view = finder.findRequiredView(source, R.id.law_examined_refresh, "field 'mLawExaminedRefresh'");
    target.mLawExaminedRefresh = finder.castView(view, R.id.law_examined_refresh, "field 'mLawExaminedRefresh'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView; the nulls set here are what the fragment's
   * null checks on the refresh layout test for.
   */
  @Override
  public void unbind(T target) {
    target.mExaminedGridView = null;
    target.mLawyerExaminedLoadMore = null;
    target.mLawExaminedRefresh = null;
  }
}
