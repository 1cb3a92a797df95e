/*
 * Groups the login screen's view and presenter interfaces.
 */
package com.velvebex.lawapp.mvp.contract;

import android.view.View;
import android.widget.EditText;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class LoginContract {
    public interface LoginView {
        // 初始化view
        void initializedView();

        // 获取从母界面传来的flag
        boolean needCallBack();

        // 传递是否出去欢迎界面的值
        boolean isUser();

        // 关闭当前界面
        void finishedActivity();
    }

    /**
     * For password login, the presenter is given the clicked View and both EditTexts and reads the
     * input itself. For third-party login, the caller passes in the UMeng share API, the platform
     * and the auth listener, so the presenter does not create or own them.
     */
    public interface LoginPresenter {
        // view初始化
        void initialized();

        // 用户登录
        void login(View mView, EditText mLoginPhoneEdit, EditText mLoginPwdEdit);

        // 第三方登录
        void thirdLogin(SHARE_MEDIA platform, UMShareAPI mShareAPI, UMAuthListener authListener,
                        Boolean isUser);

        // 注册
        void register(Boolean isUser);
    }

}
