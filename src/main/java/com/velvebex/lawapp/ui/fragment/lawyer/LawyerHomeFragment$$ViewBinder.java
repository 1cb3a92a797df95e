package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class LawyerHomeFragment$$ViewBinder<T extends LawyerHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so every bound id must exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.slider_banner, "field 'mSliderBanner'");
    target.mSliderBanner = finder.castView(view, R.id.slider_banner, "field 'mSliderBanner'");
    view = finder.findRequiredView(source, R.id.hot_order_listview, "field 'mHotOrderListview'");
    target.mHotOrderListview = finder.castView(view, R.id.hot_order_listview, "field 'mHotOrderListview'");
    view = finder.findRequiredView(source, R.id.lawyer_home_loard_more, "field 'mLawyerHomeLoardMore'");
    target.mLawyerHomeLoardMore = finder.castView(view, R.id.lawyer_home_loard_more, "field 'mLawyerHomeLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_home_refresh, "field 'mLawyerHomeRefresh'");
    target.mLawyerHomeRefresh = finder.castView(view, R.id.lawyer_home_refresh, "field 'mLawyerHomeRefresh'");
    view = finder.findRequiredView(source, R.id.scene, "field 'mScene'");
    target.mScene = finder.castView(view, R.id.scene, "field 'mScene'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage' and method 'onClick'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    // The debouncing listener drops rapid repeat clicks; onClick adds its own UtilsAntiShake check
    // on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the view fields; the click listener stays set on the view.
   */
  @Override public void unbind(T target) {
    target.mSliderBanner = null;
    target.mHotOrderListview = null;
    target.mLawyerHomeLoardMore = null;
    target.mLawyerHomeRefresh = null;
    target.mScene = null;
    target.mMessage = null;
  }
}
