/*
 * Connects RegisterActivity's layout to its fields. bind looks up six views by id, casts each to
 * its field's widget type and stores it on the target. It also gives the captcha and register
 * views debounced click listeners, both of which forward to target.onClick, where the two are told
 * apart by view id. unbind clears the same six fields.
 */
package com.velvebex.lawapp.ui.activity.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so the layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.rigister_phone_number, "field 'mRigisterPhoneNumber'");
    target.mRigisterPhoneNumber = (EditText) finder.castView(view, R.id.rigister_phone_number, "field 'mRigisterPhoneNumber'");
    view = finder.findRequiredView(source, R.id.register_qsryzm, "field 'mRegisterQsryzm'");
    target.mRegisterQsryzm = (EditText) finder.castView(view, R.id.register_qsryzm, "field 'mRegisterQsryzm'");
    view = finder.findRequiredView(source, R.id.hqyzm, "field 'mHqyzm' and method 'onClick'");
    target.mHqyzm = (TextView) finder.castView(view, R.id.hqyzm, "field 'mHqyzm'");
    // The DebouncingOnClickListener drops a second click that arrives right after the first,
    // before RegisterActivity runs its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_qsrxmm, "field 'mRegisterQsrxmm'");
    target.mRegisterQsrxmm = (EditText) finder.castView(view, R.id.register_qsrxmm, "field 'mRegisterQsrxmm'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'onClick'");
    target.mRegister = (Button) finder.castView(view, R.id.register, "field 'mRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_invited_code, "field 'mRegisterInvitedCode'");
    target.mRegisterInvitedCode = (EditText) finder.castView(view, R.id.register_invited_code, "field 'mRegisterInvitedCode'");
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRigisterPhoneNumber = null;
    target.mRegisterQsryzm = null;
    target.mHqyzm = null;
    target.mRegisterQsrxmm = null;
    target.mRegister = null;
    target.mRegisterInvitedCode = null;
  }
}
