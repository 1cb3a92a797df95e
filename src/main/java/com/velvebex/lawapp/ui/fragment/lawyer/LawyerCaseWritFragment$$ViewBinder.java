/*
 * Copies three views from an inflated layout into the matching fields of a LawyerCaseWritFragment
 * and clears them again. bind calls findRequiredView and then castView for each id, so a missing
 * view or a view of the wrong type makes ButterKnife throw an error that quotes the field name.
 * unbind sets the same three fields back to null.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerCaseWritFragment$$ViewBinder<T extends LawyerCaseWritFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_writ_listview, "field 'mLawyerWritListview'");
    target.mLawyerWritListview = finder.castView(view, R.id.lawyer_writ_listview, "field 'mLawyerWritListview'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_loard_more, "field 'mLawyerWritLoardMore'");
    target.mLawyerWritLoardMore = finder.castView(view, R.id.lawyer_writ_loard_more, "field 'mLawyerWritLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_refresh, "field 'mLawyerWritRefresh'");
    target.mLawyerWritRefresh = finder.castView(view, R.id.lawyer_writ_refresh, "field 'mLawyerWritRefresh'");
  }

  /**
   * Reached through ButterKnife.unbind from the fragment's onDestroyView. After it runs, the
   * fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.mLawyerWritListview = null;
    target.mLawyerWritLoardMore = null;
    target.mLawyerWritRefresh = null;
  }
}
