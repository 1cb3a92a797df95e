/*
 * Connects the consult detail screen's annotated fields to views in its layout, and routes taps on
 * the reply button to the screen's onClick handler. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. unbind sets the same seven
 * fields back to null. bind must run after the layout has been set, because every lookup here is a
 * required one.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

/**
 * T may be the consult detail screen or any subclass of it, so one binder serves both.
 */
public class LawyerConsultDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.lawyer.LawyerConsultDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup; the description string names the field,
   * so a missing or wrongly typed view is reported against that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consult_detail_title, "field 'mConsultDetailTitle'");
    target.mConsultDetailTitle = finder.castView(view, R.id.consult_detail_title, "field 'mConsultDetailTitle'");
    view = finder.findRequiredView(source, R.id.consult_detail_content, "field 'mConsultDetailContent'");
    target.mConsultDetailContent = finder.castView(view, R.id.consult_detail_content, "field 'mConsultDetailContent'");
    view = finder.findRequiredView(source, R.id.consult_detail_lawyer, "field 'mConsultDetailLawyer'");
    target.mConsultDetailLawyer = finder.castView(view, R.id.consult_detail_lawyer, "field 'mConsultDetailLawyer'");
    view = finder.findRequiredView(source, R.id.consult_detial_empty, "field 'mConsultDetialEmpty'");
    target.mConsultDetialEmpty = finder.castView(view, R.id.consult_detial_empty, "field 'mConsultDetialEmpty'");
    view = finder.findRequiredView(source, R.id.reply_content, "field 'mReplyContent'");
    target.mReplyContent = finder.castView(view, R.id.reply_content, "field 'mReplyContent'");
    // The reply button is both stored in a field and given a click listener, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.angry_btn, "field 'mAngryBtn' and method 'onClick'");
    target.mAngryBtn = finder.castView(view, R.id.angry_btn, "field 'mAngryBtn'");
    // The debouncing listener forwards the tap to the target's onClick, which also runs its own
    // double-click check before acting.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The avatar field is bound to the consult_pic id rather than to an id named after the field.
    view = finder.findRequiredView(source, R.id.consult_pic, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.consult_pic, "field 'mAvatar'");
  }

  @Override
  public void unbind(T target) {
    target.mConsultDetailTitle = null;
    target.mConsultDetailContent = null;
    target.mConsultDetailLawyer = null;
    target.mConsultDetialEmpty = null;
    target.mReplyContent = null;
    target.mAngryBtn = null;
    target.mAvatar = null;
  }
}
