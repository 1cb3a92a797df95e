/*
 * Connects MySettingActivity's fields to the views in its layout and routes row taps to its single
 * onClick method. bind looks up each id in source through the ButterKnife finder, casts the view
 * to the field's type and stores it on the target. Each of the eight ids listed in the activity's
 * @OnClick also gets a listener that forwards to target.onClick. unbind clears the same fourteen
 * fields that bind filled. Ids, field names and types here must match the activity's @Bind and
 * @OnClick annotations, or the casts and assignments no longer line up.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class MySettingActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.MySettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once after the activity has set its content view, because every lookup below needs the
   * ids to exist in source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // has another type. In both cases the description string names the field in the error message.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.<CircleNetImageView>castView(view, R.id.avatar, "field 'mAvatar'");
    // One lookup serves both roles: the same view object is stored in the field and also receives
    // the click listener.
    view = finder.findRequiredView(source, R.id.setting_avatar, "field 'mSettingAvatar' and method 'onClick'");
    target.mSettingAvatar = finder.<LinearLayout>castView(view, R.id.setting_avatar, "field 'mSettingAvatar'");
    // The listener passes the tapped row itself to onClick, so the activity can tell rows apart by
    // view.getId(). The debouncing base drops taps that follow too quickly, and the activity adds
    // its own UtilsAntiShake check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.<TextView>castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.setting_name, "field 'mSettingName' and method 'onCl" +
        "ick'");
    target.mSettingName = finder.<LinearLayout>castView(view, R.id.setting_name, "field 'mSettingName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Bound in the same way as the other rows: stored in its field and routed to the shared
    // onClick.
    view = finder.findRequiredView(source, R.id.setting_xingbie, "field 'mSettingXingbie' and meth" +
        "od 'onClick'");
    target.mSettingXingbie = finder.<LinearLayout>castView(view, R.id.setting_xingbie, "field 'mSettingXingbie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_phone, "field 'mMyPhone'");
    target.mMyPhone = finder.<TextView>castView(view, R.id.my_phone, "field 'mMyPhone'");
    // This row also receives a listener, but the activity disables it right after binding.
    view = finder.findRequiredView(source, R.id.setting_tele_phone, "field 'mSettingTelePhone' and " +
        "method 'onClick'");
    target.mSettingTelePhone = finder.<LinearLayout>castView(view, R.id.setting_tele_phone, "field 'mSettingTelePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = finder.<TextView>castView(view, R.id.email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.setting_email, "field 'mSettingEmail' and method 'o" +
        "nClick'");
    target.mSettingEmail = finder.<LinearLayout>castView(view, R.id.setting_email, "field 'mSettingEmail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.where, "field 'mWhere'");
    target.mWhere = finder.<TextView>castView(view, R.id.where, "field 'mWhere'");
    view = finder.findRequiredView(source, R.id.setting_where, "field 'mSettingWhere' and method 'o" +
        "nClick'");
    target.mSettingWhere = finder.<LinearLayout>castView(view, R.id.setting_where, "field 'mSettingWhere'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
    target.mDetail = finder.<TextView>castView(view, R.id.detail, "field 'mDetail'");
    view = finder.findRequiredView(source, R.id.setting_detial, "field 'mSettingDetial' and method" +
        " 'onClick'");
    target.mSettingDetial = finder.<LinearLayout>castView(view, R.id.setting_detial, "field 'mSettingDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Unlike the other click targets, the logout view is a TextView rather than a LinearLayout
    // row.
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onClick'");
    target.mLogout = finder.<TextView>castView(view, R.id.logout, "field 'mLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the activity's references to its views; the click listeners set in bind stay attached to
   * the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mAvatar = null;
    target.mSettingAvatar = null;
    target.mName = null;
    target.mSettingName = null;
    target.mSettingXingbie = null;
    target.mMyPhone = null;
    target.mSettingTelePhone = null;
    target.mEmail = null;
    target.mSettingEmail = null;
    target.mWhere = null;
    target.mSettingWhere = null;
    target.mDetail = null;
    target.mSettingDetial = null;
    target.mLogout = null;
  }
}
