/*
 * Binds the fragment's list view, load-more container and pull-to-refresh layout to views of the
 * inflated layout, and releases them. bind finds each view by resource id and casts it to the
 * field's type; unbind sets the same three fields back to null.
 */
package com.velvebex.lawapp.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RoutineFragment$$ViewBinder<T extends RoutineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here, and the quoted
   * field name appears in the message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.routine_listview, "field 'mRoutineListview'");
    target.mRoutineListview = finder.castView(view, R.id.routine_listview, "field 'mRoutineListview'");
    view = finder.findRequiredView(source, R.id.routine_loard_more, "field 'mRoutineLoardMore'");
    target.mRoutineLoardMore = finder.castView(view, R.id.routine_loard_more, "field 'mRoutineLoardMore'");
    view = finder.findRequiredView(source, R.id.routine_refresh, "field 'mRoutineRefresh'");
    target.mRoutineRefresh = finder.castView(view, R.id.routine_refresh, "field 'mRoutineRefresh'");
  }

  @Override public void unbind(T target) {
    target.mRoutineListview = null;
    target.mRoutineLoardMore = null;
    target.mRoutineRefresh = null;
  }
}
