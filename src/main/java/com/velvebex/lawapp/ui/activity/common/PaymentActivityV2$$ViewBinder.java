/*
 * Attaches the views of the payment layout to a PaymentActivityV2 instance and detaches them
 * again. bind looks up each view by resource id, casts it to the field's type and stores it on the
 * target. The two payment-type rows and the pay button also get click listeners that forward to
 * target.onClick. unbind clears the same ten fields, so the activity does not keep references to
 * its views afterwards.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

/**
 * The type parameter lets the binder write the activity's package-private view fields directly,
 * without reflection.
 */
public class PaymentActivityV2$$ViewBinder<T extends PaymentActivityV2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.payment_type_02, "field 'mPaymentType02' and method 'onClick'");
    target.mPaymentType02 = finder.castView(view, R.id.payment_type_02, "field 'mPaymentType02'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap cannot reach
    // onClick twice in a row; doClick receives the clicked view, whose id onClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payment_type_03, "field 'mPaymentType03' and method 'onClick'");
    target.mPaymentType03 = finder.castView(view, R.id.payment_type_03, "field 'mPaymentType03'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are only stored on the target; they react to no clicks.
    view = finder.findRequiredView(source, R.id.pay_item_service, "field 'mPayItemService'");
    target.mPayItemService = finder.castView(view, R.id.pay_item_service, "field 'mPayItemService'");
    view = finder.findRequiredView(source, R.id.pay_count, "field 'mPayCount'");
    target.mPayCount = finder.castView(view, R.id.pay_count, "field 'mPayCount'");
    view = finder.findRequiredView(source, R.id.payment_img_02, "field 'mPaymentImg02'");
    target.mPaymentImg02 = finder.castView(view, R.id.payment_img_02, "field 'mPaymentImg02'");
    view = finder.findRequiredView(source, R.id.payment_img_03, "field 'mPaymentImg03'");
    target.mPaymentImg03 = finder.castView(view, R.id.payment_img_03, "field 'mPaymentImg03'");
    view = finder.findRequiredView(source, R.id.payment_balance, "field 'mPaymentBalance'");
    target.mPaymentBalance = finder.castView(view, R.id.payment_balance, "field 'mPaymentBalance'");
    view = finder.findRequiredView(source, R.id.pay_type_view, "field 'mPayTypeView'");
    target.mPayTypeView = finder.castView(view, R.id.pay_type_view, "field 'mPayTypeView'");
    view = finder.findRequiredView(source, R.id.remain_amount, "field 'mRemainAmount'");
    target.mRemainAmount = finder.castView(view, R.id.remain_amount, "field 'mRemainAmount'");
  }

  /**
   * Nulls every field that bind assigned and removes none of the click listeners.
   */
  @Override public void unbind(T target) {
    target.mPaymentType02 = null;
    target.mPaymentType03 = null;
    target.mBtnPay = null;
    target.mPayItemService = null;
    target.mPayCount = null;
    target.mPaymentImg02 = null;
    target.mPaymentImg03 = null;
    target.mPaymentBalance = null;
    target.mPayTypeView = null;
    target.mRemainAmount = null;
  }
}
