/*
 * Connects the seven views of the lawyer detail layout to LawyerDetailActivity. bind finds each
 * required view by id and casts it into its field: the photo into a CircleNetImageView and the
 * other six into TextViews. A view that is missing or of the wrong type makes bind fail before the
 * later fields are set. unbind nulls all seven fields, and the activity must not use them after
 * that.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class LawyerDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.LawyerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only fields are bound here and no click listeners, so this screen only displays data.
    view = finder.findRequiredView(source, R.id.my_pic, "field 'mMyPic'");
    target.mMyPic = finder.castView(view, R.id.my_pic, "field 'mMyPic'");
    view = finder.findRequiredView(source, R.id.lawyer_detail_certificate, "field 'mLawyerDetailCertificate'");
    target.mLawyerDetailCertificate = finder.castView(view, R.id.lawyer_detail_certificate, "field 'mLawyerDetailCertificate'");
    view = finder.findRequiredView(source, R.id.lawyer_detail_city, "field 'mLawyerDetailCity'");
    target.mLawyerDetailCity = finder.castView(view, R.id.lawyer_detail_city, "field 'mLawyerDetailCity'");
    view = finder.findRequiredView(source, R.id.lawyer_detail_phone, "field 'mLawyerDetailPhone'");
    target.mLawyerDetailPhone = finder.castView(view, R.id.lawyer_detail_phone, "field 'mLawyerDetailPhone'");
    view = finder.findRequiredView(source, R.id.lawyer_notes, "field 'mLawyerNotes'");
    target.mLawyerNotes = finder.castView(view, R.id.lawyer_notes, "field 'mLawyerNotes'");
    // user_name_tv holds the lawyer's real name, which the activity fills from getRelName.
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.lawyer_time, "field 'mLawyerTime'");
    target.mLawyerTime = finder.castView(view, R.id.lawyer_time, "field 'mLawyerTime'");
  }

  @Override
  public void unbind(T target) {
    target.mMyPic = null;
    target.mLawyerDetailCertificate = null;
    target.mLawyerDetailCity = null;
    target.mLawyerDetailPhone = null;
    target.mLawyerNotes = null;
    target.mUserNameTv = null;
    target.mLawyerTime = null;
  }
}
