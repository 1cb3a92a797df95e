/*
 * Connects TelConsultingDetailActivity to its layout. bind finds each view by resource id in the
 * source and stores it, cast to the field's type, in the matching package-visible field of the
 * target. It also attaches the play button's click handler. unbind sets the same fields back to
 * null. bind must run after the layout is in place, because every lookup is required.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class TelConsultingDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.TelConsultingDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and stores it. The description string only feeds the error
   * ButterKnife raises when the view is missing or has the wrong type. Fields are filled in the
   * listed order, so a failure partway leaves the earlier fields set and the later ones null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds the view just found, so the play button's listener can be attached to it right after
    // it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_user_title, "field 'mTelConsultingDetailUserTitle'");
    target.mTelConsultingDetailUserTitle = finder.castView(view, R.id.tel_consulting_detail_user_title, "field 'mTelConsultingDetailUserTitle'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_lawyer_title, "field 'mTelConsultingDetailLawyerTitle'");
    target.mTelConsultingDetailLawyerTitle = finder.castView(view, R.id.tel_consulting_detail_lawyer_title, "field 'mTelConsultingDetailLawyerTitle'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_create_user_time, "field 'mTelConsultingDetailCreateUserTime'");
    target.mTelConsultingDetailCreateUserTime = finder.castView(view, R.id.tel_consulting_detail_create_user_time, "field 'mTelConsultingDetailCreateUserTime'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_create_lawyer_time, "field 'mTelConsultingDetailCreateLawyerTime'");
    target.mTelConsultingDetailCreateLawyerTime = finder.castView(view, R.id.tel_consulting_detail_create_lawyer_time, "field 'mTelConsultingDetailCreateLawyerTime'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_create_lawyer_user_real_name, "field 'mTelConsultingDetailCreateLawyerUserRealName'");
    target.mTelConsultingDetailCreateLawyerUserRealName = finder.castView(view, R.id.tel_consulting_detail_create_lawyer_user_real_name, "field 'mTelConsultingDetailCreateLawyerUserRealName'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_lawyer_rl, "field 'mTelConsultingDetailContentLawyerRL'");
    target.mTelConsultingDetailContentLawyerRL = finder.castView(view, R.id.tel_consulting_detail_lawyer_rl, "field 'mTelConsultingDetailContentLawyerRL'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_user_rl, "field 'mTelConsultingDetailContentUserRL'");
    target.mTelConsultingDetailContentUserRL = finder.castView(view, R.id.tel_consulting_detail_user_rl, "field 'mTelConsultingDetailContentUserRL'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_play_ll, "field 'mTelConsultingDetailContentPlayLL'");
    target.mTelConsultingDetailContentPlayLL = finder.castView(view, R.id.tel_consulting_detail_play_ll, "field 'mTelConsultingDetailContentPlayLL'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_content, "field 'mTelConsultingDetailContent'");
    target.mTelConsultingDetailContent = finder.castView(view, R.id.tel_consulting_detail_content, "field 'mTelConsultingDetailContent'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_lawyer_list, "field 'mTelConsultingDetailLawyerList'");
    target.mTelConsultingDetailLawyerList = finder.castView(view, R.id.tel_consulting_detail_lawyer_list, "field 'mTelConsultingDetailLawyerList'");
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.tel_consulting_detail_scrollView, "field 'mScrollView'");
    // The play button is both stored in a field and given a click handler, which is why its
    // description names the field and the onClick method.
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_play, "field 'mPlayRecording' and method 'onClick'");
    target.mPlayRecording = finder.castView(view, R.id.tel_consulting_detail_play, "field 'mPlayRecording'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until its posted
    // reset runs. It then forwards the clicked view to the activity's onClick, where the id switch
    // selects playback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tel_consulting_detail_time, "field 'mRecordingTime'");
    target.mRecordingTime = finder.castView(view, R.id.tel_consulting_detail_time, "field 'mRecordingTime'");
  }

  /**
   * Clears each of the thirteen fields bind assigned. The listener set on the play button is not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.mTelConsultingDetailUserTitle = null;
    target.mTelConsultingDetailLawyerTitle = null;
    target.mTelConsultingDetailCreateUserTime = null;
    target.mTelConsultingDetailCreateLawyerTime = null;
    target.mTelConsultingDetailCreateLawyerUserRealName = null;
    target.mTelConsultingDetailContentLawyerRL = null;
    target.mTelConsultingDetailContentUserRL = null;
    target.mTelConsultingDetailContentPlayLL = null;
    target.mTelConsultingDetailContent = null;
    target.mTelConsultingDetailLawyerList = null;
    target.mScrollView = null;
    target.mPlayRecording = null;
    target.mRecordingTime = null;
  }
}
