package com.velvebex.lawapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velvebex.lawapp.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat starts this screen with the result of a payment sent by WeiXinPayV3 (or the older
 * WeiXinPay). A successful payment runs the static payCallback, which the paying screen set just
 * before it started the payment; the screen then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set by the paying screen before the WeChat payment starts; called once on success.
     */
    public static PayCallback payCallback;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeiXinPayV3 registers the app id from the server's order info, so none is given here.
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort(this, "支付成功");
                    if (payCallback != null) {
                        PayCallback callback = payCallback;
                        payCallback = null;
                        callback.paySuccess();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort(this, "支付已取消");
                    payCallback = null;
                    break;
                default:
                    ToastUtils.showShort(this, "支付失败");
                    payCallback = null;
                    break;
            }
        }
        finish();
    }

    public interface PayCallback {
        void paySuccess();
    }
}
