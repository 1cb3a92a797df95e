/*
 * Connects MineFragmentV2's view fields to the inflated layout and clears them again later. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on target. The avatar view also gets a click listener that forwards to target.onClick. unbind
 * nulls the same five fields, so the fragment no longer holds the views after they are torn down.
 */
package com.velvebex.lawapp.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class MineFragmentV2$$ViewBinder<T extends MineFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_my_user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.fragment_my_user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.fragment_my_balance_tv, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.fragment_my_balance_tv, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.fragment_my_consumption_amount_tv, "field 'mConsumptionAmountTv'");
    target.mConsumptionAmountTv = finder.castView(view, R.id.fragment_my_consumption_amount_tv, "field 'mConsumptionAmountTv'");
    // One lookup serves both the field and the click handler, so the description names both for
    // the error reported when this required id is missing.
    view = finder.findRequiredView(source, R.id.fragment_my_head_img, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.fragment_my_head_img, "field 'mAvatar'");
    // The debouncing listener collapses quick repeated taps, so a fast double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_my_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_my_lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mUserNameTv = null;
    target.mBalanceTv = null;
    target.mConsumptionAmountTv = null;
    target.mAvatar = null;
    target.mListView = null;
  }
}
