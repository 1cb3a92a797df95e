/*
 * Wires the two view fields of EnterpriseServicePackActivity to views found by id in the given
 * source: bind finds, casts and stores each one, and unbind sets both fields back to null so the
 * activity stops holding those views.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

import in.srain.cube.views.banner.SliderBanner;

public class EnterpriseServicePackActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.EnterpriseServicePackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name labels that
    // failure.
    view = finder.findRequiredView(source, R.id.enterprise_slider_banner, "field 'mEnterpriseSliderBanner'");
    target.mEnterpriseSliderBanner = finder.castView(view, R.id.enterprise_slider_banner, "field 'mEnterpriseSliderBanner'");
    view = finder.findRequiredView(source, R.id.service_pack_lv, "field 'mServicePackLv'");
    target.mServicePackLv = finder.castView(view, R.id.service_pack_lv, "field 'mServicePackLv'");
  }

  @Override public void unbind(T target) {
    target.mEnterpriseSliderBanner = null;
    target.mServicePackLv = null;
  }
}
