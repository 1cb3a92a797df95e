/*
 * Connects the lawyer main screen's layout to its fields. bind finds each of the five views by id,
 * casts it to the field's type and assigns it, and unbind sets all five back to null. No click
 * listeners are attached here, because the activity installs its own listener on the radio group.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.widget.MyRadioButton;

public class LawyerMainActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.lawyer.LawyerMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_home_btn, "field 'mBtnHome'");
    // The three tab views are cast to MyRadioButton, so the layout must declare them with that
    // type.
    target.mBtnHome = finder.castView(view, R.id.lawyer_home_btn, "field 'mBtnHome'");
    view = finder.findRequiredView(source, R.id.lawyer_routine_btn, "field 'mBtnRoutine'");
    target.mBtnRoutine = finder.castView(view, R.id.lawyer_routine_btn, "field 'mBtnRoutine'");
    view = finder.findRequiredView(source, R.id.lawyer_mine_btn, "field 'mBtnMine'");
    target.mBtnMine = finder.castView(view, R.id.lawyer_mine_btn, "field 'mBtnMine'");
    view = finder.findRequiredView(source, R.id.rg_bottom_bar, "field 'mRgBottomBar'");
    target.mRgBottomBar = finder.castView(view, R.id.rg_bottom_bar, "field 'mRgBottomBar'");
    view = finder.findRequiredView(source, R.id.lawyer_order_btn, "field 'mLawyerOrderBtn'");
    // The order button is cast to a plain Button and serves as the badge's target view in the
    // activity.
    target.mLawyerOrderBtn = finder.castView(view, R.id.lawyer_order_btn, "field 'mLawyerOrderBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnHome = null;
    target.mBtnRoutine = null;
    target.mBtnMine = null;
    target.mRgBottomBar = null;
    target.mLawyerOrderBtn = null;
  }
}
