/*
 * Wires the contract review screen's views into the activity's fields and sends clicks on its
 * three buttons to the activity's onClick. bind looks up each id in source, stores the cast view
 * on target, and attaches the click listeners. unbind nulls the same six fields, so the activity
 * no longer holds the views. bind must run after the layout is set, because findRequiredView fails
 * with the given description when an id is missing.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ContractReviewSelectActivity$$ViewBinder<T extends ContractReviewSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only labels the lookup in the error raised when the id is absent; it
    // names both the field and the click method this view serves.
    view = finder.findRequiredView(source, R.id.contract_select_contract_signing_btn, "field 'mSigningBtn' and method 'onClick'");
    target.mSigningBtn = finder.castView(view, R.id.contract_select_contract_signing_btn, "field 'mSigningBtn'");
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, then forwards to the shared onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_select_contract_review_btn, "field 'mReviewBtn' and method 'onClick'");
    target.mReviewBtn = finder.castView(view, R.id.contract_select_contract_review_btn, "field 'mReviewBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_select_contract_certificate_btn, "field 'mCertificateBtn' and method 'onClick'");
    target.mCertificateBtn = finder.castView(view, R.id.contract_select_contract_certificate_btn, "field 'mCertificateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and both pull containers get no listener here; the activity installs their handlers
    // itself.
    view = finder.findRequiredView(source, R.id.contract_select_contract_review_lv, "field 'mContractReviewLv'");
    target.mContractReviewLv = finder.castView(view, R.id.contract_select_contract_review_lv, "field 'mContractReviewLv'");
    view = finder.findRequiredView(source, R.id.contract_select_load_more_contract, "field 'mLoadMore'");
    target.mLoadMore = finder.castView(view, R.id.contract_select_load_more_contract, "field 'mLoadMore'");
    view = finder.findRequiredView(source, R.id.contract_select_refresh_contract, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.contract_select_refresh_contract, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mSigningBtn = null;
    target.mReviewBtn = null;
    target.mCertificateBtn = null;
    target.mContractReviewLv = null;
    target.mLoadMore = null;
    target.mRefresh = null;
  }
}
