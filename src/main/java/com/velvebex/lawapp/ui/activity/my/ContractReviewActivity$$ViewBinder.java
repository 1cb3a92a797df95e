/*
 * Connects the contract review screen's views. Four buttons are looked up, stored on the target
 * and given listeners that all call target.onClick, while the explanation image is stored without
 * a listener. Each lookup fails with an error naming the field when its ID is missing from the
 * layout, and unbind clears all five stored references.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class ContractReviewActivity$$ViewBinder<T extends ContractReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_contract_write, "field 'mBtnWrite' and method 'onClick'");
    target.mBtnWrite = finder.castView(view, R.id.btn_contract_write, "field 'mBtnWrite'");
    // Debouncing here filters rapid repeat taps before they reach onClick, which then applies its
    // own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contract_upload_img, "field 'mBtnUploadImg' and method 'onClick'");
    target.mBtnUploadImg = finder.castView(view, R.id.btn_contract_upload_img, "field 'mBtnUploadImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contract_upload_file, "field 'mBtnUploadFile' and method 'onClick'");
    target.mBtnUploadFile = finder.castView(view, R.id.btn_contract_upload_file, "field 'mBtnUploadFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_contract_jump, "field 'mBtnJump' and method 'onClick'");
    target.mBtnJump = finder.castView(view, R.id.btn_contract_jump, "field 'mBtnJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the buttons, the image gets no click listener; only the activity swaps its picture.
    view = finder.findRequiredView(source, R.id.Iv_contract_explain, "field 'mIvExplain'");
    target.mIvExplain = finder.castView(view, R.id.Iv_contract_explain, "field 'mIvExplain'");
  }

  @Override
  public void unbind(T target) {
    // The listeners remain on the views, and only the field references are released.
    target.mBtnWrite = null;
    target.mBtnUploadImg = null;
    target.mBtnUploadFile = null;
    target.mBtnJump = null;
    target.mIvExplain = null;
  }
}
