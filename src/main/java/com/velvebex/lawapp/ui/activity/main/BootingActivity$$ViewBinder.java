/*
 * Butter Knife binder for BootingActivity: bind finds the view with id booting_vp in the source,
 * which must exist, and casts it into mBootingVp. unbind clears that field again.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

/**
 * Binds the guide pager.
 */
public class BootingActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.main.BootingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.booting_vp, "field 'mBootingVp'");
    target.mBootingVp = finder.castView(view, R.id.booting_vp, "field 'mBootingVp'");
  }

  @Override
  public void unbind(T target) {
    target.mBootingVp = null;
  }
}
