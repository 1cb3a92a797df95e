package com.velvebex.lawapp.bussiness;

import android.content.Context;

import com.android.volley.Response;
import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.BuyWritBussniseBean;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.http.volley.VolleyWrapper;

import java.util.HashMap;

/**
 * 支付相关的业务: the temporary order every payment starts with, and the state of a WeChat order
 * whose result callback did not arrive.
 */
public class PayService extends VolleyService {

    public interface SubmitTempOrderCallback {
        void doCallback(String orderNum);
    }

    public interface QueryOrderStatusCallback {
        void doCallback();
    }

    public PayService(Context context, VolleyWrapper volleyWrapper) {
        super(context, volleyWrapper);
    }

    /**
     * 预提交订单 (/if/orderTemp/save). The callback gets the server's order number (data.ORDER_NUM),
     * which the payment that follows must carry.
     */
    public void submitTempOrder(boolean isShowLoadingDialog, HashMap<String, String> submitParams,
                                final SubmitTempOrderCallback callback) {
        post(isShowLoadingDialog, "getSubmitTempOrder", "/if/orderTemp/save", submitParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BuyWritBussniseBean tempOrder = gson.fromJson(response, BuyWritBussniseBean.class);
                if (CommonUtils.handleRequestResult(mContext, tempOrder) && callback != null) {
                    callback.doCallback(tempOrder.getData().getORDER_NUM());
                }
            }
        }, 0);
    }

    /**
     * 查询微信订单状态 (/if/wxpay/query). The callback runs only when the server answers that the
     * order is paid (resultcode 0000); otherwise its resultdesc is shown.
     */
    public void queryOrderStatus(boolean isShowLoadingDialog, HashMap<String, String> queryParams,
                                 final QueryOrderStatusCallback callback) {
        post(isShowLoadingDialog, "getWeChatOrderStatus", "/if/wxpay/query", queryParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BaseBusinessBean orderStatus = gson.fromJson(response, BaseBusinessBean.class);
                if (CommonUtils.handleRequestResult(mContext, orderStatus) && callback != null) {
                    callback.doCallback();
                }
            }
        }, 30);
    }
}
