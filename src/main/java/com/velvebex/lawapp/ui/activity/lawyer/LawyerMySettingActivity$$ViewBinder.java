/*
 * Connects the settings activity to its layout: bind looks up each required view by id, stores the
 * ones the activity keeps as fields, and attaches click listeners. unbind clears those fields
 * again. Every clickable row, whether or not it also fills a field, sends its clicks to the single
 * target.onClick(View), which then branches on the view id. bind has to run before the activity
 * reads any of these fields. In this program it is called through ButterKnife.bind(this) in
 * onCreate.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;
import com.velvebex.lawapp.widget.TextDrawable;

public class LawyerMySettingActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.lawyer.LawyerMySettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted description if the layout lacks that view,
   * so a renamed or removed id shows up at bind time rather than as a later null. castView then
   * assigns the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.id_number, "field 'mIdNumber'");
    target.mIdNumber = finder.castView(view, R.id.id_number, "field 'mIdNumber'");
    view = finder.findRequiredView(source, R.id.my_phone, "field 'mMyPhone'");
    target.mMyPhone = finder.castView(view, R.id.my_phone, "field 'mMyPhone'");
    view = finder.findRequiredView(source, R.id.good_field, "field 'mGoodField'");
    target.mGoodField = finder.castView(view, R.id.good_field, "field 'mGoodField'");
    view = finder.findRequiredView(source, R.id.where, "field 'mWhere'");
    target.mWhere = finder.castView(view, R.id.where, "field 'mWhere'");
    view = finder.findRequiredView(source, R.id.work_number, "field 'mWorkNumber'");
    target.mWorkNumber = finder.castView(view, R.id.work_number, "field 'mWorkNumber'");
    view = finder.findRequiredView(source, R.id.work_year, "field 'mWorkYear'");
    target.mWorkYear = finder.castView(view, R.id.work_year, "field 'mWorkYear'");
    view = finder.findRequiredView(source, R.id.aliaccount, "field 'mAliaccount'");
    target.mAliaccount = finder.castView(view, R.id.aliaccount, "field 'mAliaccount'");
    // These two rows are both kept as fields and made clickable, so the lookup description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.individual_resume, "field 'mIndividualResume' and method 'onClick'");
    target.mIndividualResume = finder.castView(view, R.id.individual_resume, "field 'mIndividualResume'");
    // The debouncing listener filters rapid repeat taps before doClick runs. The activity's
    // onClick adds its own double-click check on top of this.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_tele_phone, "field 'mSettingTelePhone' and method 'onClick'");
    target.mSettingTelePhone = finder.castView(view, R.id.setting_tele_phone, "field 'mSettingTelePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    // From here on, the rows are only click targets. No field is stored for them, so unbind has
    // nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.setting_avatar, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_name, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_id_number, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_good_field, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_where, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_work_number, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_work_year, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.setting_aliaccount, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.logout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Nulls only the eleven fields assigned in bind. The click listeners stay attached to their
   * views, and the rows bound only for clicks are not touched.
   */
  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mName = null;
    target.mIdNumber = null;
    target.mMyPhone = null;
    target.mGoodField = null;
    target.mWhere = null;
    target.mWorkNumber = null;
    target.mWorkYear = null;
    target.mAliaccount = null;
    target.mIndividualResume = null;
    target.mSettingTelePhone = null;
  }
}
