/*
 * Shows a page in a WebView. onCreate binds the views, sets a default title, and installs a client
 * that hides the loading layout once a page finishes. onResume then reads the URL and an optional
 * title from the intent and loads the page.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.activity.base.AppBaseActivity;

public class JustPreviewActivity extends AppBaseActivity {

    @Bind(R.id.routine_writ_content)
    WebView mRoutineWritContent;
    @Bind(R.id.routine_preview_writ_progressBar)
    LinearLayout mRoutinePreviewWritProgressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_just_preview_writ);
        ButterKnife.bind(this);
        setTitleBar("预览");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because loading happens in onResume rather than onCreate, the page reloads each time the
        // screen returns to the front.
        initData();
    }

    private void initData() {
        // The "html" extra is passed to loadUrl as a URL; a non-empty "title" extra replaces the
        // default title set in onCreate.
        String url = getIntent().getStringExtra("html");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitleBar(title);
        }
        mRoutineWritContent.loadUrl(url);
    }

    private void initViews(){
        mRoutineWritContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                mRoutinePreviewWritProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
