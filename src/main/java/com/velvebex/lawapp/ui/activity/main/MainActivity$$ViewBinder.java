/*
 * Binds MainActivity's bottom bar into its fields: the four tab radio buttons and the RadioGroup
 * that holds them. Every lookup is required, so a layout missing any of these ids fails in bind,
 * not later with a null field.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

/**
 * Binds the four tab buttons and their group. Tab changes go through the listener set in
 * initViews.
 */
public class MainActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.main.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_home_btn, "field 'mBtnHome'");
    // castView casts to the field's declared type, so these four ids must be MyRadioButton widgets
    // in the layout.
    target.mBtnHome = finder.castView(view, R.id.main_home_btn, "field 'mBtnHome'");
    view = finder.findRequiredView(source, R.id.main_order_btn, "field 'mBtnOrder'");
    target.mBtnOrder = finder.castView(view, R.id.main_order_btn, "field 'mBtnOrder'");
    view = finder.findRequiredView(source, R.id.main_dossier_btn, "field 'mBtnDossier'");
    target.mBtnDossier = finder.castView(view, R.id.main_dossier_btn, "field 'mBtnDossier'");
    view = finder.findRequiredView(source, R.id.main_mine_btn, "field 'mBtnMine'");
    target.mBtnMine = finder.castView(view, R.id.main_mine_btn, "field 'mBtnMine'");
    view = finder.findRequiredView(source, R.id.main_rg_bottom_bar, "field 'mRgBottomBar'");
    target.mRgBottomBar = finder.castView(view, R.id.main_rg_bottom_bar, "field 'mRgBottomBar'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field bound above, so the activity no longer holds the views after
    // teardown.
    target.mBtnHome = null;
    target.mBtnOrder = null;
    target.mBtnDossier = null;
    target.mBtnMine = null;
    target.mRgBottomBar = null;
  }
}
