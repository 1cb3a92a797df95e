/*
 * Shows a fixed web page in a WebView on the writ preview layout, with its title set in code, and
 * hides the loading panel once the page has loaded.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;

/**
 * 用户注册协议：MineFragmentV2 的“用户注册协议”一行打开本页（无附加参数），
 * 网页显示与 MineFragment 的“使用帮助”相同的协议页面。
 */
public class UserHelperActivity extends AppBaseActivity {

    private static final String USER_REGISTER_AGREEMENT_URL =
            "http://www.law-service.example/lawManage/base/doc/u_registerAgreement.html";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_just_preview_writ);
        setTitleBar("用户注册协议");

        final LinearLayout progressBar = (LinearLayout) findViewById(R.id.routine_preview_writ_progressBar);
        WebView webView = (WebView) findViewById(R.id.routine_writ_content);
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app; onPageFinished hides the loading panel.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run more than once, for example after a redirect; hiding a
                // panel that is already hidden changes nothing.
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(USER_REGISTER_AGREEMENT_URL);
    }
}
