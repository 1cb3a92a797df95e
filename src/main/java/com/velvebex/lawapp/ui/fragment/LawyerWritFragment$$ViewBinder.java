/*
 * Connects LawyerWritFragment's three view fields to the views of an inflated layout, then clears
 * them again. bind looks up each id in source, casts the view to the field's type and stores it.
 * unbind sets the same fields to null, so code that runs after unbinding must test them before
 * use.
 */
package com.velvebex.lawapp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreGridViewContainer;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerWritFragment$$ViewBinder<T extends LawyerWritFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.load_more_grid_view, "field 'mLoadMoreGridView'");
    target.mLoadMoreGridView = finder.castView(view, R.id.load_more_grid_view, "field 'mLoadMoreGridView'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_loard_more, "field 'mLawyerWritLoardMore'");
    target.mLawyerWritLoardMore = finder.castView(view, R.id.lawyer_writ_loard_more, "field 'mLawyerWritLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_refresh, "field 'mLawyerWritRefresh'");
    target.mLawyerWritRefresh = finder.castView(view, R.id.lawyer_writ_refresh, "field 'mLawyerWritRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; the views themselves go away with the layout.
    target.mLoadMoreGridView = null;
    target.mLawyerWritLoardMore = null;
    target.mLawyerWritRefresh = null;
  }
}
