/*
 * Binds AboutMeActivity's version label and routes taps on its seven contact rows to its onClick.
 * bind runs from ButterKnife.bind(this) after setContentView. Each row gets its own
 * DebouncingOnClickListener, which passes the clicked view through so onClick can switch on its
 * id.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent, so a layout lacking
    // any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.about_versionName, "field 'mVersionName'");
    target.mVersionName = finder.castView(view, R.id.about_versionName, "field 'mVersionName'");
    view = finder.findRequiredView(source, R.id.about_me_weixin_subscription_ll, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the first; the activity's own UtilsAntiShake check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_weixin_public_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_xinlang_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_customer_service_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_customer_email_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_official_website_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me_business_cooperation_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mVersionName = null;
  }
}
