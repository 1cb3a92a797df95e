/*
 * Wires ChooseIdentifyActivity's user and lawyer buttons to its single onClick, which tells them
 * apart by view id. Each button gets its own debouncing listener. No fields are bound, so unbind
 * has nothing to clear.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

/**
 * Routes both role buttons to onClick.
 */
public class ChooseIdentifyActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.main.ChooseIdentifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_identify_user_btn, "method 'onClick'");
    // DebouncingOnClickListener drops a click that comes too soon after an earlier one, so a fast
    // double tap does not store the role and open the guide twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_identify_lawyer_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
