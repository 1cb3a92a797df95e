/*
 * Binds ForgetPasswordActivity's seven view fields to their layout IDs and wires two click
 * targets. ButterKnife runs bind after the layout is set, and unbind clears the fields.
 * findRequiredView throws if an ID is missing, and the quoted description string goes into that
 * error message. Both the hqyzm and get_yzm_btn views route to the same target.onClick, which
 * switches on the view ID.
 */
package com.velvebex.lawapp.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_phone_number, "field 'mForgetPhoneNumber'");
    target.mForgetPhoneNumber = (EditText) finder.castView(view, R.id.forget_phone_number, "field 'mForgetPhoneNumber'");
    view = finder.findRequiredView(source, R.id.qsryzm, "field 'mQsryzm'");
    target.mQsryzm = (EditText) finder.castView(view, R.id.qsryzm, "field 'mQsryzm'");
    view = finder.findRequiredView(source, R.id.hqyzm, "field 'mHqyzm' and method 'onClick'");
    target.mHqyzm = (TextView) finder.castView(view, R.id.hqyzm, "field 'mHqyzm'");
    // DebouncingOnClickListener drops clicks that come in quick succession; the activity also
    // applies its own UtilsAntiShake check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qsrxmm, "field 'mQsrxmm'");
    target.mQsrxmm = (EditText) finder.castView(view, R.id.qsrxmm, "field 'mQsrxmm'");
    view = finder.findRequiredView(source, R.id.zcssxmm, "field 'mZcssxmm'");
    target.mZcssxmm = (EditText) finder.castView(view, R.id.zcssxmm, "field 'mZcssxmm'");
    view = finder.findRequiredView(source, R.id.forget_user_rb, "field 'mForgetUserRb'");
    target.mForgetUserRb = (RadioButton) finder.castView(view, R.id.forget_user_rb, "field 'mForgetUserRb'");
    // This second click target calls the same onClick as hqyzm, so the switch there must handle
    // both IDs.
    view = finder.findRequiredView(source, R.id.get_yzm_btn, "field 'mGetYzmBtn' and method 'onClick'");
    target.mGetYzmBtn = (Button) finder.castView(view, R.id.get_yzm_btn, "field 'mGetYzmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mForgetPhoneNumber = null;
    target.mQsryzm = null;
    target.mHqyzm = null;
    target.mQsrxmm = null;
    target.mZcssxmm = null;
    target.mForgetUserRb = null;
    target.mGetYzmBtn = null;
  }
}
