/*
 * Footer that shows the load-more state as one line of text, driven by the MyLoadMoreUIHandler
 * callbacks. Every constructor ends in the three-argument one, which inflates the footer layout
 * into this layout and keeps its text view.
 */
package com.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvebex.lawapp.R;

public class MyLoadMoreDefaultFooterView extends RelativeLayout implements MyLoadMoreUIHandler {

    private TextView mTextView;
    private boolean showLoadedFinishText=true;

    public MyLoadMoreDefaultFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    public MyLoadMoreDefaultFooterView(Context context) {
        this(context, null);
    }

    public MyLoadMoreDefaultFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.cube_views_load_more_default_footer, this);
        mTextView = (TextView) findViewById(R.id.cube_views_load_more_default_footer_text_view);
    }

    @Override
    public void onLoading(MyLoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        mTextView.setText("加载中...");
    }

    @Override
    public void onLoadFinish(MyLoadMoreContainer container,boolean empty, boolean hasMore, boolean showLoadedFinishText) {
        // The text is made visible first because the finished-without-text branch hides it with
        // GONE; without this reset, a later empty result would stay hidden.
        mTextView.setVisibility(View.VISIBLE);
        if (empty) {
            setVisibility(View.VISIBLE);
            mTextView.setText(R.string.load_more_loaded_empty);
        } else {
            if (hasMore) {
                // INVISIBLE hides the footer but keeps its space in the list.
                setVisibility(View.INVISIBLE);
            } else {
                if (showLoadedFinishText){
                    setVisibility(View.VISIBLE);
                    mTextView.setText("全部数据加载完毕");
                } else {
                    // Only the text is hidden; the footer keeps whatever visibility the last
                    // callback gave it.
                    mTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onWaitToLoadMore(MyLoadMoreContainer container) {
        setVisibility(View.VISIBLE);
        mTextView.setText("点击加载更多");
    }

    @Override
    public void onLoadError(MyLoadMoreContainer container, int errorCode, String errorMessage) {
        // Visibility is left as it was, so the message shows only if the footer is already
        // visible.
        mTextView.setText("加载失败,点击重试");
    }

    public boolean isShowLoadedFinishText() {
        return showLoadedFinishText;
    }

    public void setShowLoadedFinishText(boolean showLoadedFinishText) {
        this.showLoadedFinishText = showLoadedFinishText;
    }
}
