/*
 * Payment screen for an enterprise service pack. getLayoutResId inflates the payment layout and
 * looks up its views into fields, initViews sets the title, and loadData has an empty body.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.widget.ListViewForScrollView;
import com.velvebex.lawapp.widget.TextDrawable;

public class EnterpriseServicePackPayment extends AppNewBaseActivity {

    /**
     * Views from activity_enterprise_service_pack_payment: the pay button, two payment-type rows
     * (03 and 02), each with an icon and a TextDrawable label (pay_by_weixin_tv and
     * pay_by_alipay_tv), the balance and count texts, and the service item list.
     */
    private Button btnpay;
    private LinearLayout paytypeview;
    private LinearLayout paymenttype03;
    private ImageView paymentimg03;
    private TextDrawable paybyweixintv;
    private LinearLayout paymenttype02;
    private ImageView paymentimg02;
    private TextDrawable paybyalipaytv;
    private TextView remainamount;
    private TextView paymentbalance;
    private TextView paycount;
    private ListViewForScrollView payitemservice;


    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_enterprise_service_pack_payment);
        // The lookups must follow setContentView, because before it the activity has no view
        // hierarchy and findViewById returns null.
        btnpay = (Button) findViewById(R.id.btn_pay);
        paytypeview = (LinearLayout) findViewById(R.id.pay_type_view);
        paymenttype03 = (LinearLayout) findViewById(R.id.payment_type_03);
        paymentimg03 = (ImageView) findViewById(R.id.payment_img_03);
        paybyweixintv = (TextDrawable) findViewById(R.id.pay_by_weixin_tv);
        paymenttype02 = (LinearLayout) findViewById(R.id.payment_type_02);
        paymentimg02 = (ImageView) findViewById(R.id.payment_img_02);
        paybyalipaytv = (TextDrawable) findViewById(R.id.pay_by_alipay_tv);
        remainamount = (TextView) findViewById(R.id.remain_amount);
        paymentbalance = (TextView) findViewById(R.id.payment_balance);
        paycount = (TextView) findViewById(R.id.pay_count);
        payitemservice = (ListViewForScrollView) findViewById(R.id.pay_item_service);
    }

    @Override
    protected void initViews() {
        setTitleBar("企业服务包支付");

    }

    @Override
    protected void loadData() {

    }
}
