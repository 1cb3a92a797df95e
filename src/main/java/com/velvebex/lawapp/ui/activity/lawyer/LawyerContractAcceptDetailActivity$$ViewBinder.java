/*
 * Connects the contract-acceptance screen's six display fields to views in its layout, and wires
 * two buttons to the screen's onClick handler. bind finds each required view by id in the source,
 * casts and stores the display views, and attaches a debouncing listener to the submit and preview
 * buttons without keeping them in fields. unbind clears the six fields only. bind must run after
 * the layout is set, because every lookup is a required one.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

/**
 * T may be the contract-acceptance screen or a subclass of it, so one binder serves both.
 */
public class LawyerContractAcceptDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.lawyer.LawyerContractAcceptDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description passed with each lookup names the field or method, so a missing view is
   * reported against it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_avatar, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.lawyer_accept_contract_avatar, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_username, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.lawyer_accept_contract_username, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_time, "field 'mContractCreateTimeTv'");
    target.mContractCreateTimeTv = finder.castView(view, R.id.lawyer_accept_contract_time, "field 'mContractCreateTimeTv'");
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_title, "field 'mContractTitleTv'");
    target.mContractTitleTv = finder.castView(view, R.id.lawyer_accept_contract_title, "field 'mContractTitleTv'");
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_content, "field 'mContractContentTv'");
    target.mContractContentTv = finder.castView(view, R.id.lawyer_accept_contract_content, "field 'mContractContentTv'");
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_price, "field 'mContractPriceTv'");
    target.mContractPriceTv = finder.castView(view, R.id.lawyer_accept_contract_price, "field 'mContractPriceTv'");
    // The submit button has no field; it is looked up only to attach its listener, so its
    // description names only the method.
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_submit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The preview button is handled the same way and sends its tap to the same onClick, which
    // tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.lawyer_accept_contract_preview, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mUserNameTv = null;
    target.mContractCreateTimeTv = null;
    target.mContractTitleTv = null;
    target.mContractContentTv = null;
    target.mContractPriceTv = null;
  }
}
