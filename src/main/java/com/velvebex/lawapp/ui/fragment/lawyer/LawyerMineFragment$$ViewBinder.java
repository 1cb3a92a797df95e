/*
 * Connects LawyerMineFragment's fields and click handling to an already inflated layout. bind
 * looks up each view by id inside source, casts it to the field's type and stores it on the
 * target. For the clickable rows, the avatar and the withdraw button, it attaches a listener that
 * forwards to target.onClick, so one switch in the fragment handles every tap. unbind undoes only
 * the field assignments.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class LawyerMineFragment$$ViewBinder<T extends LawyerMineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in a fixed order, and each lookup is required: ButterKnife's
   * findRequiredView throws if the id is absent from source, so a layout missing any of these ids
   * fails here rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in the error raised when the view is missing, naming the
    // field and method that needed it.
    view = (View) finder.findRequiredView(source, R.id.my_order, "field 'mMyOrder' and method 'onClick'");
    target.mMyOrder = (LinearLayout) finder.castView(view, R.id.my_order, "field 'mMyOrder'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which passes the
    // clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.feed_back, "field 'mFeedBack' and method 'onClick'");
    target.mFeedBack = (LinearLayout) finder.castView(view, R.id.feed_back, "field 'mFeedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.about_me, "field 'mAboutMe' and method 'onClick'");
    target.mAboutMe = (LinearLayout) finder.castView(view, R.id.about_me, "field 'mAboutMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.use_help, "field 'mUseHelp' and method 'onClick'");
    target.mUseHelp = (LinearLayout) finder.castView(view, R.id.use_help, "field 'mUseHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two text views only display data, so they get a field and no listener.
    view = (View) finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = (View) finder.findRequiredView(source, R.id.my_count, "field 'mMyCount'");
    target.mMyCount = (TextView) finder.castView(view, R.id.my_count, "field 'mMyCount'");
    view = (View) finder.findRequiredView(source, R.id.my_pic, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = (CircleNetImageView) finder.castView(view, R.id.my_pic, "field 'mAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The withdraw button has no field on the fragment; it is looked up only to attach the click
    // forwarder.
    view = (View) finder.findRequiredView(source, R.id.withdraw_deposit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing the fields stops the fragment from holding views after its view is destroyed;
   * listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mMyOrder = null;
    target.mFeedBack = null;
    target.mAboutMe = null;
    target.mUseHelp = null;
    target.mUserNameTv = null;
    target.mMyCount = null;
    target.mAvatar = null;
  }
}
