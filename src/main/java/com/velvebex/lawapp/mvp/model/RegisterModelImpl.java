/*
 * For each registration or captcha request, builds a HashMap of form parameters and passes it,
 * with the caller's NetListener, to the matching LawApi method. Results come back only through
 * that listener. The class keeps no fields, so calls are independent and need no set order.
 */
package com.velvebex.lawapp.mvp.model;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.RegisterBusinessBean;
import com.velvebex.lawapp.mvp.contract.RegisterContract;
import com.velvebex.lawapp.util.CommonUtils;
import com.velvebex.lawapp.util.MD5Utils;
import com.velvebex.lawapp.util.http.volley.LawApi;
import com.velvebex.lawapp.util.http.volley.NetListener;

import java.util.HashMap;

public class RegisterModelImpl implements RegisterContract.Model {
    public RegisterModelImpl() {
    }

    @Override
    public void register(String myphone, String realName, String password, String type, String
            invitedCode, String loginType, NetListener<RegisterBusinessBean> registListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("myphone", myphone); // 手机号码
        // The real name passes through CommonUtils.mixPhone before it is sent.
        params.put("relname", CommonUtils.mixPhone(realName)); // 姓名
        // Only the MD5Utils.toMD5 digest goes into the map, never the plain password.
        params.put("password", MD5Utils.toMD5(password)); // 注册密码
        params.put("type", type);
        params.put("invitedcode", invitedCode); // 推荐人code
        // The entrance value is fixed at "1" for every registration made here.
        params.put("registerEntrance", "1");// 注册入口
        // loginType is not put in the form parameters; it goes to LawApi.register as a separate
        // argument.
        LawApi.register(params, loginType, registListener);
    }

    @Override
    public void verifyCaptcha(String phone, String vertifyCode, NetListener<GetCaptchaBusinessBean> callBackListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("myphone", phone); // 登录名称
        params.put("smsnum", vertifyCode); // 短信验证码
        LawApi.verifyCaptcha(params, callBackListener);
    }

    @Override
    public void getCaptcha(String type, String myphone, NetListener<GetCaptchaBusinessBean> callBackListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("myphone", myphone); // 手机号码
        // status is always sent as "0" from this method.
        params.put("status", "0");
        String idcode;
        // Maps the caller's type to idcode: "0" gives "1", and anything else, such as "1", gives
        // "0". A null type throws NullPointerException here, before any request is made.
        if (type.equals("0")) {
            idcode = "1";
        } else {
            idcode = "0";
        }
        params.put("idcode", idcode);
        LawApi.getCaptcha(params, callBackListener);
    }

    @Override
    public void getThirdPartyCaptcha(String myphone, NetListener<BaseBusinessBean> callBackListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("myphone", myphone);
        LawApi.getThirdPartyCaptcha(params, callBackListener);
    }

    @Override
    public void vertifyThirdPartyCaptcha(String myPhone, String sms, String thirdParty, NetListener<String> callBackListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("myphone", myPhone);
        params.put("smsnum", sms);
        // The third-party identifier is sent with the phone and SMS code, so the server checks all
        // three together.
        params.put("thirdparty", thirdParty);
        LawApi.verifyThirdPartyCaptcha(params, callBackListener);
    }

}
