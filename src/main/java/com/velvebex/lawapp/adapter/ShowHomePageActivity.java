/*
 * Shows a web page inside a WebView, loading the URL passed in the "articleUrl" extra. A progress
 * layout stays visible until the first page finishes loading.
 */
package com.velvebex.lawapp.adapter;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;

public class ShowHomePageActivity extends AppBaseActivity {

    @Bind(R.id.home_pager_content)
    WebView mHomePagerContent;
    @Bind(R.id.home_pager_progressBar)
    LinearLayout mHomePagerProgressBar;

    private String mImgUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        setTitleBar("律师同行");
        // Binding has to follow setContentView, because the views are found in the layout set
        // there.
        ButterKnife.bind(this);
        // initVariables runs first so that mImgUrl is already read when initViews loads it.
        initVariables();
        initViews();
    }

    private void initViews() {
        mHomePagerContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress layout is hidden once a page finishes loading.
                mHomePagerProgressBar.setVisibility(View.GONE);
            }
        });
        mHomePagerContent.getSettings().setJavaScriptEnabled(true);
        // Mixed content mode exists only from API 21, so older devices keep their default
        // behavior.
        if (Build.VERSION.SDK_INT >= 21) {
            mHomePagerContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        mHomePagerContent.getSettings().setUseWideViewPort(true);
        mHomePagerContent.getSettings().setLoadWithOverviewMode(true);
        mHomePagerContent.loadUrl(mImgUrl);
    }

    private void initVariables() {
        // Reads the URL to load from the launching intent; it is null when no "articleUrl" extra
        // was sent.
        mImgUrl = getIntent().getStringExtra("articleUrl");
    }


}
