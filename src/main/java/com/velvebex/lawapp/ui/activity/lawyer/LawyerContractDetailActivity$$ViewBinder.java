/*
 * Wires the contract detail screen's views to fields of the target activity and routes four
 * clickable views to its single onClick handler. bind looks up each view in source in turn and
 * assigns the cast view to the matching field. For clickable views it also attaches a listener
 * that forwards the tapped view. unbind later clears the ten view fields. The target's onClick
 * tells the views apart by id, so every listener here makes the same call.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class LawyerContractDetailActivity$$ViewBinder<T extends LawyerContractDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the description string when the id is
   * absent from source, so a layout missing any of these ids stops binding there rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_avatar, "field 'mAvatarIv'");
    // castView returns the view typed to the field it is assigned to, here the circular network
    // image view, so a widget of another type fails at bind time.
    target.mAvatarIv = finder.castView(view, R.id.lawyer_contract_detail_avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_username, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.lawyer_contract_detail_username, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_time, "field 'mContractCreateTimeTv'");
    target.mContractCreateTimeTv = finder.castView(view, R.id.lawyer_contract_detail_time, "field 'mContractCreateTimeTv'");
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_file_name_tv, "field 'mContractFileNameTv'");
    target.mContractFileNameTv = finder.castView(view, R.id.lawyer_contract_detail_file_name_tv, "field 'mContractFileNameTv'");
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_user_contract_name_tv, "field 'mUserContractNameTv'");
    target.mUserContractNameTv = finder.castView(view, R.id.lawyer_contract_detail_user_contract_name_tv, "field 'mUserContractNameTv'");
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_user_contract_time_tv, "field 'mUserContractTimeTv'");
    target.mUserContractTimeTv = finder.castView(view, R.id.lawyer_contract_detail_user_contract_time_tv, "field 'mUserContractTimeTv'");
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_lawyer_contract_time_tv, "field 'mLawyerContractTimeTv'");
    target.mLawyerContractTimeTv = finder.castView(view, R.id.lawyer_contract_detail_lawyer_contract_time_tv, "field 'mLawyerContractTimeTv'");
    // The same view is stored in a field and then given a click listener, so this layout is both
    // cleared in unbind and routed to onClick.
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_lawyer_contract_ly, "field 'mLawyerContractLy' and method 'onClick'");
    target.mLawyerContractLy = finder.castView(view, R.id.lawyer_contract_detail_lawyer_contract_ly, "field 'mLawyerContractLy'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one has been
    // handled, then calls doClick; onClick adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_annotation_bt, "field 'mAnnotationBt' and method 'onClick'");
    target.mAnnotationBt = finder.castView(view, R.id.lawyer_contract_detail_annotation_bt, "field 'mAnnotationBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_finish_bt, "field 'mFinishBt' and method 'onClick'");
    target.mFinishBt = finder.castView(view, R.id.lawyer_contract_detail_finish_bt, "field 'mFinishBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This layout gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.lawyer_contract_detail_user_contract_ly, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity stops holding its views; click listeners stay on
   * the views themselves.
   */
  @Override public void unbind(T target) {
    target.mAvatarIv = null;
    target.mUserNameTv = null;
    target.mContractCreateTimeTv = null;
    target.mContractFileNameTv = null;
    target.mUserContractNameTv = null;
    target.mUserContractTimeTv = null;
    target.mLawyerContractTimeTv = null;
    target.mLawyerContractLy = null;
    target.mAnnotationBt = null;
    target.mFinishBt = null;
  }
}
