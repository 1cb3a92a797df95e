/*
 * Connects the payment screen's layout views to the fields of PaymentActivityV3 and sends their
 * clicks to its onClick method. bind runs once per ButterKnife.bind call. It looks up each view by
 * id and casts it to the field's type. For the two payment-type rows, the pay button and the
 * coupon row, it also attaches a listener that forwards the click to target.onClick. unbind sets
 * the same twelve fields back to null so the activity no longer holds the views.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

/**
 * The type bound T extends PaymentActivityV3, so target can be a subclass. The fields written here
 * must therefore stay non-private in the activity.
 */
public class PaymentActivityV3$$ViewBinder<T extends PaymentActivityV3> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once if the layout has no view with this id. The quoted text
        // names the field and method and goes into that error message.
        view = finder.findRequiredView(source, R.id.payment_type_02, "field 'mPaymentType02' and method 'onClick'");
        target.mPaymentType02 = (LinearLayout) finder.castView(view, R.id.payment_type_02, "field 'mPaymentType02'");
        // A DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
        // main thread, so a fast double tap reaches onClick only once. onClick then applies its
        // own double-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.payment_type_03, "field 'mPaymentType03' and method 'onClick'");
        target.mPaymentType03 = (LinearLayout) finder.castView(view, R.id.payment_type_03, "field 'mPaymentType03'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
        target.mBtnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views are only read or written by the activity and get no click listener.
        view = finder.findRequiredView(source, R.id.pay_item_service, "field 'mPayItemServiceLv'");
        target.mPayItemServiceLv = (ListView) finder.castView(view, R.id.pay_item_service, "field 'mPayItemServiceLv'");
        view = finder.findRequiredView(source, R.id.pay_count, "field 'mPayCount'");
        target.mPayCount = (TextView) finder.castView(view, R.id.pay_count, "field 'mPayCount'");
        view = finder.findRequiredView(source, R.id.payment_img_02, "field 'mPaymentImg02'");
        target.mPaymentImg02 = (ImageView) finder.castView(view, R.id.payment_img_02, "field 'mPaymentImg02'");
        view = finder.findRequiredView(source, R.id.payment_img_03, "field 'mPaymentImg03'");
        target.mPaymentImg03 = (ImageView) finder.castView(view, R.id.payment_img_03, "field 'mPaymentImg03'");
        view = finder.findRequiredView(source, R.id.payment_balance, "field 'mPaymentBalance'");
        target.mPaymentBalance = (TextView) finder.castView(view, R.id.payment_balance, "field 'mPaymentBalance'");
        view = finder.findRequiredView(source, R.id.pay_type_view, "field 'mPayTypeView'");
        target.mPayTypeView = (LinearLayout) finder.castView(view, R.id.pay_type_view, "field 'mPayTypeView'");
        view = finder.findRequiredView(source, R.id.remain_amount, "field 'mRemainAmount'");
        target.mRemainAmount = (TextView) finder.castView(view, R.id.remain_amount, "field 'mRemainAmount'");
        // The coupon row is the fourth and last clickable view. Its click goes to the same
        // onClick, which tells the views apart by id.
        view = finder.findRequiredView(source, R.id.pay_coupon_ll, "field 'mPayCouponLl' and method 'onClick'");
        target.mPayCouponLl = (RelativeLayout) finder.castView(view, R.id.pay_coupon_ll, "field 'mPayCouponLl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_coupon_name_tv, "field 'mPayCouponNameTv'");
        target.mPayCouponNameTv = (TextView) finder.castView(view, R.id.pay_coupon_name_tv, "field 'mPayCouponNameTv'");
    }

    /**
     * Only the fields are cleared. The listeners stay attached to the views and still hold target
     * until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.mPaymentType02 = null;
        target.mPaymentType03 = null;
        target.mBtnPay = null;
        target.mPayItemServiceLv = null;
        target.mPayCount = null;
        target.mPaymentImg02 = null;
        target.mPaymentImg03 = null;
        target.mPaymentBalance = null;
        target.mPayTypeView = null;
        target.mRemainAmount = null;
        target.mPayCouponLl = null;
        target.mPayCouponNameTv = null;
    }
}
