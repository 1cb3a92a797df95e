/*
 * Wires LoginActivity's ten view fields to the views of its inflated layout and clears them again.
 * ButterKnife.bind(this) in LoginActivity.onCreate reaches bind, so bind must run after
 * setContentView or every lookup fails. unbind is the reverse step: it drops the references so the
 * views can be released.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field from the
    // given description, so a missing view fails here at startup rather than as a later null
    // pointer.
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
    // castView converts the view to the field's declared type; a view of another class under this
    // id fails here with the same description.
    target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.user_rb, "field 'mUser'");
    target.mUser = finder.castView(view, R.id.user_rb, "field 'mUser'");
    view = finder.findRequiredView(source, R.id.lawyer_rb, "field 'mLawyer'");
    target.mLawyer = finder.castView(view, R.id.lawyer_rb, "field 'mLawyer'");
    view = finder.findRequiredView(source, R.id.id_identify, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.id_identify, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mLogin'");
    target.mLogin = finder.castView(view, R.id.login_btn, "field 'mLogin'");
    view = finder.findRequiredView(source, R.id.register_tv, "field 'mRegisterBtn'");
    target.mRegisterBtn = finder.castView(view, R.id.register_tv, "field 'mRegisterBtn'");
    view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'mForget'");
    target.mForget = finder.castView(view, R.id.forget_password_tv, "field 'mForget'");
    view = finder.findRequiredView(source, R.id.qq_login, "field 'mQQLogin'");
    target.mQQLogin = finder.castView(view, R.id.qq_login, "field 'mQQLogin'");
    view = finder.findRequiredView(source, R.id.weixin_login, "field 'mWeiXin'");
    target.mWeiXin = finder.castView(view, R.id.weixin_login, "field 'mWeiXin'");
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; no listeners are touched, since bind sets none.
    target.mUserName = null;
    target.mPassword = null;
    target.mUser = null;
    target.mLawyer = null;
    target.mRadioGroup = null;
    target.mLogin = null;
    target.mRegisterBtn = null;
    target.mForget = null;
    target.mQQLogin = null;
    target.mWeiXin = null;
  }
}
