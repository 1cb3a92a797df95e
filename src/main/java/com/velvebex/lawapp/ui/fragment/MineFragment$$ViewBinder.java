/*
 * Wires MineFragment's eight view fields and nine click targets to an inflated layout. bind looks
 * up each id and stores the cast view in the matching field where one exists. It also gives each
 * clickable view a debouncing listener that forwards to target.onClick, which then branches on the
 * view id. unbind nulls the eight fields but leaves the listeners on the views.
 */
package com.velvebex.lawapp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted description when its id is missing, so the layout must
    // hold every id used here.
    view = finder.findRequiredView(source, R.id.my_order, "field 'mMyOrder' and method 'onClick'");
    target.mMyOrder = finder.<LinearLayout>castView(view, R.id.my_order, "field 'mMyOrder'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one; onClick adds its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feed_back, "field 'mFeedBack' and method 'onClick'");
    target.mFeedBack = finder.<LinearLayout>castView(view, R.id.feed_back, "field 'mFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.about_me, "field 'mAboutMe' and method 'onClick'");
    target.mAboutMe = finder.<LinearLayout>castView(view, R.id.about_me, "field 'mAboutMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.use_help, "field 'mUseHelp' and method 'onClick'");
    target.mUseHelp = finder.<LinearLayout>castView(view, R.id.use_help, "field 'mUseHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text views only show account data, so they get fields but no listener.
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.<TextView>castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.my_count, "field 'mMyCount'");
    target.mMyCount = finder.<TextView>castView(view, R.id.my_count, "field 'mMyCount'");
    view = finder.findRequiredView(source, R.id.cost_money_tv, "field 'mCostMoneyTv'");
    target.mCostMoneyTv = finder.<TextView>castView(view, R.id.cost_money_tv, "field 'mCostMoneyTv'");
    view = finder.findRequiredView(source, R.id.my_pic, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.<CircleNetImageView>castView(view, R.id.my_pic, "field 'mAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four rows are click targets only; no field holds them, and their listener is the only
    // link back to the fragment.
    view = finder.findRequiredView(source, R.id.my_coupon_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_grading_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_share_friend_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_more_active_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears just the eight fields; the four listener-only rows have nothing to clear.
    target.mMyOrder = null;
    target.mFeedBack = null;
    target.mAboutMe = null;
    target.mUseHelp = null;
    target.mUserNameTv = null;
    target.mMyCount = null;
    target.mCostMoneyTv = null;
    target.mAvatar = null;
  }
}
