/*
 * Binds JustPreviewActivity's WebView and its loading layout by resource id into the activity's
 * fields, and fails if either view is absent. unbind sets both fields back to null.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class JustPreviewActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.JustPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.routine_writ_content, "field 'mRoutineWritContent'");
    target.mRoutineWritContent = finder.castView(view, R.id.routine_writ_content, "field 'mRoutineWritContent'");
    view = finder.findRequiredView(source, R.id.routine_preview_writ_progressBar, "field 'mRoutinePreviewWritProgressBar'");
    // The progress view is cast to LinearLayout, so the layout element must be of that type.
    target.mRoutinePreviewWritProgressBar = finder.castView(view, R.id.routine_preview_writ_progressBar, "field 'mRoutinePreviewWritProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mRoutineWritContent = null;
    target.mRoutinePreviewWritProgressBar = null;
  }
}
