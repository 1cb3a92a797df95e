/*
 * Loads a service pack by the id in its intent, shows it, and turns a purchase into an order.
 * loadData reads the id and requests the detail. setData fills the views and is the only place
 * that enables the buy button, so a failed or rejected load leaves buying off. A click must pass
 * the debounce and login checks before addOrder sends the user and pack ids. An accepted order
 * with data is handed to the payment screen.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.bean.EnServicePackAddOrderBean;
import com.velvebex.lawapp.bean.EnServicePackDetailBean;
import com.velvebex.lawapp.common.ActivityNameConstants;
import com.velvebex.lawapp.ui.activity.base.AppNewBaseActivity;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.UtilsAntiShake;
import com.velvebex.lawapp.util.UtilsCheck;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;

import java.util.HashMap;

/**
 * 企业服务包详情：EnterpriseServicePackActivity 以 int 附加参数 "enServicePackId" 打开本页
 * （ActivityNameConstants.ServincePackDetailActivity）。显示服务包，购买时提交订单
 * （netServicePackAddOrder），再以 payFrom = PaymentActivity.ENSERVICEPACKADDORDER 进入支付。
 */
public class ServicePackDetailActivity extends AppNewBaseActivity {

    private ImageView mImgIv;
    private TextView mNameTv;
    private TextView mFeatureTv;
    private TextView mPriceTv;
    private TextView mContentTv;
    private Button mBuyBtn;

    /**
     * Set in loadData and reused by addOrder, so the order is for the pack that was shown.
     */
    private int mEnServicePackId;

    @Override
    protected void getLayoutResId() {
        setContentView(R.layout.activity_service_pack_detail);
    }

    @Override
    protected void initViews() {
        setTitleBar("服务包详情");
        mImgIv = (ImageView) findViewById(R.id.service_pack_detail_img_iv);
        mNameTv = (TextView) findViewById(R.id.service_pack_detail_name_tv);
        mFeatureTv = (TextView) findViewById(R.id.service_pack_detail_feature_tv);
        mPriceTv = (TextView) findViewById(R.id.service_pack_detail_price_tv);
        mContentTv = (TextView) findViewById(R.id.service_pack_detail_content_tv);
        mBuyBtn = (Button) findViewById(R.id.service_pack_detail_buy_btn);
        // 详情加载成功前不能购买
        mBuyBtn.setEnabled(false);
        mBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isDoubleClick is tested first, so a quick second tap is dropped before any login
                // check; the order is sent only when checkLogin returns true.
                if (!UtilsAntiShake.isDoubleClick() && UtilsCheck.checkLogin(getActivity())) {
                    addOrder();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // getIntExtra gives 0 when the extra is missing, and 0 is then sent as the id.
        mEnServicePackId = getIntent().getIntExtra("enServicePackId", 0);
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as text; for example, 12 becomes "12".
        params.put("enServicePackId", "" + mEnServicePackId);
        LawApi.netServicePackDetail(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                EnServicePackDetailBean detailBean = gson.fromJson(response, EnServicePackDetailBean.class);
                // setData runs only when handleRequestResult accepts the reply and data is
                // present; otherwise the buy button stays disabled.
                if (handleRequestResult(detailBean) && detailBean.getData() != null) {
                    setData(detailBean.getData());
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // A failed request leaves the buy button disabled.
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }

    private void setData(EnServicePackDetailBean.DataBean data) {
        mPImageLoader.displayImage(data.getIconUrl(), mImgIv);
        mNameTv.setText(data.getTitle());
        mFeatureTv.setText(data.getFeature());
        // Puts the ¥ sign before the price as the bean returns it, so 199 shows as ¥199.
        mPriceTv.setText("\u00A5" + data.getPrice());
        mContentTv.setText(data.getContent());
        // Enabled last, after every view is filled.
        mBuyBtn.setEnabled(true);
    }

    /**
     * 服务包订单提交，成功后进入支付页面
     */
    private void addOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", CommonUtils.getUserId());
        params.put("enServicePackId", "" + mEnServicePackId);
        LawApi.netServicePackAddOrder(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                EnServicePackAddOrderBean addOrderBean = gson.fromJson(response, EnServicePackAddOrderBean.class);
                if (handleRequestResult(addOrderBean) && addOrderBean.getData() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("payFrom", PaymentActivity.ENSERVICEPACKADDORDER);
                    // The whole parsed bean goes into the intent, so EnServicePackAddOrderBean
                    // must be Serializable or Parcelable for putExtra to take it.
                    intent.putExtra("netServicePackAddOrder", addOrderBean);
                    navigatorTo(ActivityNameConstants.PaymentActivity, intent);
                }
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                ToastUtils.showShort(getContext(), "网络异常");
            }
        }, getContext());
    }
}
