/*
 * Asks the server for WeChat prepay data for one order and hands a PayReq built from it to the
 * WeChat SDK. The request carries the same subject, body and orderNum fields as the Alipay path. A
 * failed request only shows a network-error toast. sendReq only dispatches the request, and
 * nothing here receives the payment result.
 */
package com.velvebex.lawapp.pay.wxpay;

import android.content.Context;

import com.android.volley.VolleyError;
import com.velvebex.lawapp.bean.entity.OrderInfoEntity;
import com.velvebex.lawapp.bean.json.common.TotalPayGetWxPayOrderInfoJsonV2;
import com.velvebex.lawapp.util.ToastUtils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.yc_volley.NetResponse;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WeiXinPayV3 {
    OrderInfoEntity mOrderInfo;
    private Context mContext;

    public WeiXinPayV3(Context context, OrderInfoEntity orderInfo) {
        this.mContext = context;
        this.mOrderInfo = orderInfo;
    }

    public void startPay() {
        getWxpayInfo();
    }

    private void getWxpayInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("subject", mOrderInfo.getSubject());
        params.put("body", mOrderInfo.getBody());
        params.put("orderNum", mOrderInfo.getOrderNum());
        LawApi.netTotalPayGetWxpayOrderInfo(true, params, new NetResponse<String>() {
            @Override
            public void onSuccessResponse(String response) {
                TotalPayGetWxPayOrderInfoJsonV2 jsonV2 = new Gson().fromJson(response, TotalPayGetWxPayOrderInfoJsonV2.class);
                TotalPayGetWxPayOrderInfoJsonV2.WxPayOrderInfoData infoData = jsonV2.getData();
                // The API object is created without an app ID, so registerApp with the server's
                // app ID must run before sendReq.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                msgApi.registerApp(infoData.getAppId());
                PayReq req = new PayReq();
                req.appId = infoData.getAppId();
                req.partnerId = "YOUR_WX_PARTNER_ID";
                req.packageValue = infoData.getPackageValue();
                req.nonceStr = infoData.getNonceStr();
                req.timeStamp = infoData.getTimeStamp();
                req.prepayId = infoData.getPrepayId();
                req.sign = infoData.getSign();
                msgApi.sendReq(req);
            }

            @Override
            public void onFailResponse(VolleyError volleyError) {
                // No retry is made; the user must start the payment again.
                ToastUtils.showShort(mContext, "网络异常");
            }
        }, mContext);
    }
}
