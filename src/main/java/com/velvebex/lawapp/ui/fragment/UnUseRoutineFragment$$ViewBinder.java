/*
 * Binds three fields of the fragment, its list view, load-more container and pull-to-refresh
 * layout, to views found by resource id, and sets the same three fields back to null on unbind.
 * The fields are written directly, so they must not be private. bind must run before the fragment
 * reads them. findRequiredView takes a field description that ButterKnife puts in its error when
 * an id is not found.
 */
package com.velvebex.lawapp.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class UnUseRoutineFragment$$ViewBinder<T extends com.velvebex.lawapp.ui.fragment.UnUseRoutineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unuse_routine_listview, "field 'mUnuseRoutineListview'");
    target.mUnuseRoutineListview = finder.castView(view, R.id.unuse_routine_listview, "field 'mUnuseRoutineListview'");
    view = finder.findRequiredView(source, R.id.unuse_routine_loard_more, "field 'mUnuseRoutineLoardMore'");
    target.mUnuseRoutineLoardMore = finder.castView(view, R.id.unuse_routine_loard_more, "field 'mUnuseRoutineLoardMore'");
    view = finder.findRequiredView(source, R.id.unuse_routine_refresh, "field 'mUnuseRoutineRefresh'");
    target.mUnuseRoutineRefresh = finder.castView(view, R.id.unuse_routine_refresh, "field 'mUnuseRoutineRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mUnuseRoutineListview = null;
    target.mUnuseRoutineLoardMore = null;
    target.mUnuseRoutineRefresh = null;
  }
}
