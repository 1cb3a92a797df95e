/*
 * Connects each view field of MadeContractDetailActivity to its layout view by id, and routes
 * clicks on the contract button to the activity's onClick. unbind clears the same fields again.
 * bind must run after the activity has set its content view, because every lookup here is a
 * required one. unbind is meant for when the screen is torn down.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class MadeContractDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.MadeContractDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of lines finds a required view by
    // id, which fails with the quoted field name when the id is absent, then casts it to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.contract_made_detail_contract_title_tv, "field 'mMadeContractTitleTv'");
    target.mMadeContractTitleTv = finder.castView(view, R.id.contract_made_detail_contract_title_tv, "field 'mMadeContractTitleTv'");
    view = finder.findRequiredView(source, R.id.contract_made_detail_content_tv, "field 'mContractContentTv'");
    target.mContractContentTv = finder.castView(view, R.id.contract_made_detail_content_tv, "field 'mContractContentTv'");
    view = finder.findRequiredView(source, R.id.contract_made_detail_axis_list, "field 'mAxisLv'");
    target.mAxisLv = finder.castView(view, R.id.contract_made_detail_axis_list, "field 'mAxisLv'");
    view = finder.findRequiredView(source, R.id.contract_made_detail_scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.contract_made_detail_scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_price_tv, "field 'mMadeContractPriceTv'");
    target.mMadeContractPriceTv = finder.castView(view, R.id.lawyer_made_detail_price_tv, "field 'mMadeContractPriceTv'");
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_time_rl, "field 'mLawyerTimeRl'");
    target.mLawyerTimeRl = finder.castView(view, R.id.lawyer_made_detail_time_rl, "field 'mLawyerTimeRl'");
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_create_time_tv, "field 'mMadeContractCreateTimeTv'");
    target.mMadeContractCreateTimeTv = finder.castView(view, R.id.lawyer_made_detail_create_time_tv, "field 'mMadeContractCreateTimeTv'");
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_user_name_tv, "field 'mMadeContractUserNameTv'");
    target.mMadeContractUserNameTv = finder.castView(view, R.id.lawyer_made_detail_user_name_tv, "field 'mMadeContractUserNameTv'");
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_contract_rl, "field 'mLawyerContractRl'");
    target.mLawyerContractRl = finder.castView(view, R.id.lawyer_made_detail_contract_rl, "field 'mLawyerContractRl'");
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_contract_title_tv, "field 'mContractTitleTv'");
    target.mContractTitleTv = finder.castView(view, R.id.lawyer_made_detail_contract_title_tv, "field 'mContractTitleTv'");
    // The contract button has no field; only its click is bound. The debouncing listener filters
    // rapid repeat clicks before forwarding the view to target.onClick.
    view = finder.findRequiredView(source, R.id.lawyer_made_detail_contract_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the ten fields that bind assigned. The contract button's click listener is not
    // removed here.
    target.mMadeContractTitleTv = null;
    target.mContractContentTv = null;
    target.mAxisLv = null;
    target.mScrollView = null;
    target.mMadeContractPriceTv = null;
    target.mLawyerTimeRl = null;
    target.mMadeContractCreateTimeTv = null;
    target.mMadeContractUserNameTv = null;
    target.mLawyerContractRl = null;
    target.mContractTitleTv = null;
  }
}
