/*
 * Connects the contract detail screen's views to the activity. Each required view is looked up in
 * the source by its ID, cast to the field's type and stored on the target. The three clickable
 * panels and two buttons get listeners that all forward to the single target.onClick. bind must
 * run after the layout is set, because the lookups search the inflated hierarchy, and unbind
 * clears the stored fields so the activity no longer holds its views.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class ContractDetailActivity$$ViewBinder<T extends ContractDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the ID is
    // absent from the layout, so a renamed or removed view shows up at bind time rather than as a
    // null field later.
    view = finder.findRequiredView(source, R.id.contract_detail_file_name_tv, "field 'mFileNameTv'");
    target.mFileNameTv = finder.castView(view, R.id.contract_detail_file_name_tv, "field 'mFileNameTv'");
    view = finder.findRequiredView(source, R.id.contract_detail_lawyer_name_tv, "field 'mLawyerNameTv'");
    target.mLawyerNameTv = finder.castView(view, R.id.contract_detail_lawyer_name_tv, "field 'mLawyerNameTv'");
    view = finder.findRequiredView(source, R.id.contract_detail_user_contract_name_tv, "field 'mUserContractNameTv'");
    target.mUserContractNameTv = finder.castView(view, R.id.contract_detail_user_contract_name_tv, "field 'mUserContractNameTv'");
    view = finder.findRequiredView(source, R.id.contract_detail_user_contract_time_tv, "field 'mUserContractTimeTv'");
    target.mUserContractTimeTv = finder.castView(view, R.id.contract_detail_user_contract_time_tv, "field 'mUserContractTimeTv'");
    view = finder.findRequiredView(source, R.id.contract_detail_lawyer_contract_time_tv, "field 'mLawyerContractTimeTv'");
    target.mLawyerContractTimeTv = finder.castView(view, R.id.contract_detail_lawyer_contract_time_tv, "field 'mLawyerContractTimeTv'");
    view = finder.findRequiredView(source, R.id.contract_detail_lawyer_contract_ly, "field 'mLawyerContractLy' and method 'onClick'");
    target.mLawyerContractLy = finder.castView(view, R.id.contract_detail_lawyer_contract_ly, "field 'mLawyerContractLy'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, and the activity's onClick adds its own double-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_detail_send_email_bt, "field 'mSendEmailBt' and method 'onClick'");
    target.mSendEmailBt = finder.castView(view, R.id.contract_detail_send_email_bt, "field 'mSendEmailBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_detail_made_bt, "field 'mContractMadeBt' and method 'onClick'");
    target.mContractMadeBt = finder.castView(view, R.id.contract_detail_made_bt, "field 'mContractMadeBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The user contract panel is bound only for clicks and stores no field, which is why unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.contract_detail_user_contract_ly, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay attached to the views, and only the eight field references are cleared.
    target.mFileNameTv = null;
    target.mLawyerNameTv = null;
    target.mUserContractNameTv = null;
    target.mUserContractTimeTv = null;
    target.mLawyerContractTimeTv = null;
    target.mLawyerContractLy = null;
    target.mSendEmailBt = null;
    target.mContractMadeBt = null;
  }
}
