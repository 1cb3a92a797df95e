/*
 * Binds the seven view fields of an AutoWritFragment to the views with matching ids under the
 * given source, and routes clicks on the writ type row and the submit button to the fragment's
 * onClick. bind must run after the layout is inflated. unbind clears the same seven fields, so the
 * fragment no longer holds views once its view is gone.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class AutoWritFragment$$ViewBinder<T extends AutoWritFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field in that error, so a layout missing any of these ids fails at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.writ_type_name, "field 'mWritTypeName'");
    target.mWritTypeName = finder.castView(view, R.id.writ_type_name, "field 'mWritTypeName'");
    view = finder.findRequiredView(source, R.id.writ_type, "field 'mWritType' and method 'onClick'");
    target.mWritType = finder.castView(view, R.id.writ_type, "field 'mWritType'");
    // The debouncing wrapper lets rapid repeat taps on this view be dropped before they reach the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.topic, "field 'mTopic'");
    target.mTopic = finder.castView(view, R.id.topic, "field 'mTopic'");
    view = finder.findRequiredView(source, R.id.question_lv, "field 'mQuestionLv'");
    target.mQuestionLv = finder.castView(view, R.id.question_lv, "field 'mQuestionLv'");
    view = finder.findRequiredView(source, R.id.btn_submits, "field 'mBtnSubmits' and method 'onClick'");
    target.mBtnSubmits = finder.castView(view, R.id.btn_submits, "field 'mBtnSubmits'");
    // Same routing as the type row; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, in the same set of seven, so the views can be released.
    target.mWritTypeName = null;
    target.mWritType = null;
    target.mProgressBar = null;
    target.mTopic = null;
    target.mQuestionLv = null;
    target.mBtnSubmits = null;
    target.mBottomLayout = null;
  }
}
