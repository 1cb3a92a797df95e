/*
 * Connects PreViewWritActivity's progress bar and pay button fields to views in its content view,
 * and sends pay-button taps, after debouncing, to the activity's no-argument onClick(). A missing
 * id fails binding through findRequiredView, and unbind nulls both fields.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class PreViewWritActivity$$ViewBinder<T extends PreViewWritActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_writ_progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.preview_writ_progressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.preview_pay_btn, "field 'mPreviewPayBtn' and method 'onClick'");
    target.mPreviewPayBtn = finder.castView(view, R.id.preview_pay_btn, "field 'mPreviewPayBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is not passed on, because the target's handler takes no argument.
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mProgressBar = null;
    target.mPreviewPayBtn = null;
  }
}
