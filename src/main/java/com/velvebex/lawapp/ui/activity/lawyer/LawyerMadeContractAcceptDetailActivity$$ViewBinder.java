/*
 * Wires the accept-customization screen's views to the activity's fields and its click handler.
 * bind looks up each view by resource id in the source, casts it to the field's type and assigns
 * it. It then routes clicks on the submit and PDF-preview views to target.onClick. unbind clears
 * the seven field references afterward, while the two click listeners stay attached to their
 * views.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.util.image.netImage.CircleNetImageView;

public class LawyerMadeContractAcceptDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.lawyer.LawyerMadeContractAcceptDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.accept_made_contract_avatar, "field 'mImageView'");
    // castView casts to the declared type of mImageView, a CircleNetImageView, so a view of
    // another type under this id would fail here.
    target.mImageView = finder.castView(view, R.id.accept_made_contract_avatar, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.accept_made_contract_user_name, "field 'mUserNameTv'");
    target.mUserNameTv = finder.castView(view, R.id.accept_made_contract_user_name, "field 'mUserNameTv'");
    view = finder.findRequiredView(source, R.id.accept_made_contract_create_time, "field 'mMadeContractCreateTimeTv'");
    target.mMadeContractCreateTimeTv = finder.castView(view, R.id.accept_made_contract_create_time, "field 'mMadeContractCreateTimeTv'");
    view = finder.findRequiredView(source, R.id.accept_made_contract_contract_name, "field 'mMadeContractTitleTv'");
    target.mMadeContractTitleTv = finder.castView(view, R.id.accept_made_contract_contract_name, "field 'mMadeContractTitleTv'");
    view = finder.findRequiredView(source, R.id.accept_made_contract_file_name, "field 'mContractTitleTv'");
    target.mContractTitleTv = finder.castView(view, R.id.accept_made_contract_file_name, "field 'mContractTitleTv'");
    view = finder.findRequiredView(source, R.id.accept_made_contract_content, "field 'mMadeContractContentTv'");
    target.mMadeContractContentTv = finder.castView(view, R.id.accept_made_contract_content, "field 'mMadeContractContentTv'");
    view = finder.findRequiredView(source, R.id.accept_made_contract_price, "field 'mMadeContractPriceTv'");
    target.mMadeContractPriceTv = finder.castView(view, R.id.accept_made_contract_price, "field 'mMadeContractPriceTv'");
    // The submit and preview views are looked up only to attach listeners and are never stored on
    // the target, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.accept_made_contract_submit, "method 'onClick'");
    // DebouncingOnClickListener forwards a click to doClick while suppressing rapid repeats; the
    // activity's onClick applies its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Both views share target.onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.accept_made_contract_preview_pdf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, these fields must not be used until bind runs again.
    target.mImageView = null;
    target.mUserNameTv = null;
    target.mMadeContractCreateTimeTv = null;
    target.mMadeContractTitleTv = null;
    target.mContractTitleTv = null;
    target.mMadeContractContentTv = null;
    target.mMadeContractPriceTv = null;
  }
}
