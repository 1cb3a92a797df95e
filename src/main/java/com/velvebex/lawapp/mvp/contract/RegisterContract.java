/*
 * Groups the registration screen's view, presenter and model interfaces; each model method takes a
 * NetListener, so results arrive asynchronously through that callback rather than as return
 * values.
 */
package com.velvebex.lawapp.mvp.contract;

import com.velvebex.lawapp.bean.base.BaseBusinessBean;
import com.velvebex.lawapp.bean.bussiness.GetCaptchaBusinessBean;
import com.velvebex.lawapp.bean.bussiness.RegisterBusinessBean;
import com.velvebex.lawapp.util.http.volley.NetListener;

public class RegisterContract {
    public interface View {
        // 检测所有输入信息是否合法
        boolean checkAllInput();

        // 开启倒计时
        void cutdown();

        // 倒计时结束，发送验证码按钮可点击
        void unlockHqyzm();
    }

    public interface Presenter {
        /**
         * The presenter's final argument is userType, while the model's register receives it as
         * loginType.
         */
        void register(String phone, String realName, String password, String type, String inviteCode,
                      String userType);

        void verifyThirdPartyCaptcha();

        void getThirdPartyCaptcha(String phone);

        void getCaptcha(String type, String phone);

        /**
         * Takes all registration fields together with the captcha, whereas the model's
         * verifyCaptcha needs only the phone and the code.
         */
        void verifyCaptcha(String phone, String captcha, String realName, String password, String
                           type, String inviteCode, String userType);

        void vertifyThirdPartyCaptcha(String phone, String sms, String thirdParty, String realName,
                                      String password, String userType, String inviteCode);
    }

    public interface Model {
        void register(String phone, String realName, String password, String type, String
                      inviteCode, String loginType, NetListener<RegisterBusinessBean> registListener);

        void verifyCaptcha(String phone, String vertifyCode, NetListener<GetCaptchaBusinessBean>
                           callBackListener);

        /**
         * In RegisterModelImpl, type "0" becomes idcode "1" and any other type becomes idcode "0".
         */
        void getCaptcha(String type, String myphone, NetListener<GetCaptchaBusinessBean> callBackListener);

        void getThirdPartyCaptcha(String myphone, NetListener<BaseBusinessBean> callBackListener);

        /**
         * Unlike the other model calls, this listener is typed to a raw String rather than a
         * business bean.
         */
        void vertifyThirdPartyCaptcha(String myPhone, String sms, String thirdParty,
                                      NetListener<String> callBackListener);
    }
}
