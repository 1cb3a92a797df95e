/*
 * Generated ButterKnife binder for ExaminationSceneActivity. bind looks up the list view and the
 * pull-to-refresh frame by id in the source, casts each one and stores it in the activity's
 * package-visible fields. unbind clears both fields. findRequiredView throws if an id is missing,
 * so the activity's layout must contain both views before bind runs.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ExaminationSceneActivity$$ViewBinder<T extends ExaminationSceneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.examination_scene_hot_state_listview, "field 'mExaminationSceneHotStateListview'");
    target.mExaminationSceneHotStateListview = finder.castView(view, R.id.examination_scene_hot_state_listview, "field 'mExaminationSceneHotStateListview'");
    view = finder.findRequiredView(source, R.id.examination_scene_hot_state_refresh, "field 'mExaminationSceneHotStateRefresh'");
    target.mExaminationSceneHotStateRefresh = finder.castView(view, R.id.examination_scene_hot_state_refresh, "field 'mExaminationSceneHotStateRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets callbacks that fire later check for a released view, as the delayed
    // refresh runnable in the activity does.
    target.mExaminationSceneHotStateListview = null;
    target.mExaminationSceneHotStateRefresh = null;
  }
}
