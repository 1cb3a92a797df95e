/*
 * Finds the frame layout with id lawyer_routine_container in the source and assigns it to
 * mLawyerRoutineContainer on LawyerCaseActivity; unbind sets the field back to null so the
 * activity stops holding the view.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class LawyerCaseActivity$$ViewBinder<T extends LawyerCaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_routine_container, "field 'mLawyerRoutineContainer'");
    target.mLawyerRoutineContainer = finder.castView(view, R.id.lawyer_routine_container, "field 'mLawyerRoutineContainer'");
  }

  @Override public void unbind(T target) {
    target.mLawyerRoutineContainer = null;
  }
}
