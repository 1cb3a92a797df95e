/*
 * Assigns three views from an inflated layout to the routine fields of a LawyerDisputeFragment and
 * clears them later. bind looks up each id as required and casts it, so a missing or wrongly typed
 * view makes ButterKnife throw an error naming the field. unbind nulls the three fields again.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerDisputeFragment$$ViewBinder<T extends LawyerDisputeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.routine_listview, "field 'mRoutineListview'");
    target.mRoutineListview = finder.castView(view, R.id.routine_listview, "field 'mRoutineListview'");
    view = finder.findRequiredView(source, R.id.routine_loard_more, "field 'mRoutineLoardMore'");
    target.mRoutineLoardMore = finder.castView(view, R.id.routine_loard_more, "field 'mRoutineLoardMore'");
    view = finder.findRequiredView(source, R.id.routine_refresh, "field 'mRoutineRefresh'");
    target.mRoutineRefresh = finder.castView(view, R.id.routine_refresh, "field 'mRoutineRefresh'");
  }

  /**
   * Triggered by ButterKnife.unbind from onDestroyView. The routine fields are null from then
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.mRoutineListview = null;
    target.mRoutineLoardMore = null;
    target.mRoutineRefresh = null;
  }
}
