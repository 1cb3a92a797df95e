package com.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Shared part of the load-more containers: wraps the AbsListView given as child in the layout,
 * watches its scrolling and asks the MyLoadMoreHandler for the next page when the user reaches
 * the end of the list. The footer (MyLoadMoreUIHandler) shows the state.
 */
public abstract class MyLoadMoreContainerBase extends LinearLayout implements MyLoadMoreContainer {

    private AbsListView.OnScrollListener mOnScrollListener;
    private MyLoadMoreUIHandler mLoadMoreUIHandler;
    private MyLoadMoreHandler mLoadMoreHandler;

    private boolean mIsLoading;
    private boolean mHasMore = true;
    private boolean mAutoLoadMore = true;
    private boolean mLoadError = false;
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private View mFooterView;
    private AbsListView mAbsListView;

    public MyLoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAbsListView = retrieveAbsListView();
        init();
    }

    /**
     * Puts the default footer view (MyLoadMoreDefaultFooterView) at the end of the list.
     */
    public void useDefaultFooter() {
        MyLoadMoreDefaultFooterView footerView = new MyLoadMoreDefaultFooterView(getContext());
        // Nothing to show until the first page reports back.
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    private void init() {
        if (mAbsListView == null) {
            return;
        }
        if (mFooterView != null) {
            addFooterView(mFooterView);
        }
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean mIsEnd = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                boolean end = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                // Only a scroll the user makes asks for more; layout passes alone do not.
                if (end && !mIsEnd && mScrollState != SCROLL_STATE_IDLE) {
                    mIsEnd = true;
                    onReachBottom();
                } else {
                    mIsEnd = end;
                }
            }
        });
    }

    private void tryToPerformLoadMore() {
        if (mIsLoading || !mHasMore || mLoadMoreHandler == null) {
            return;
        }
        mIsLoading = true;
        mLoadError = false;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        mLoadMoreHandler.onLoadMore(this);
    }

    private void onReachBottom() {
        // After an error the footer waits for a click.
        if (mLoadError || !mHasMore) {
            return;
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else if (!mIsLoading && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        // Shows "loading" in the footer while the first page is fetched.
        if (showLoading && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void setLoadMoreView(View view) {
        if (mAbsListView != null && mFooterView != null && mFooterView != view) {
            removeFooterView(mFooterView);
        }
        mFooterView = view;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the footer loads the next page, also after an error.
                tryToPerformLoadMore();
            }
        });
        // Before inflation ends the footer is added in init().
        if (mAbsListView != null) {
            addFooterView(view);
        }
    }

    @Override
    public void setLoadMoreUIHandler(MyLoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(MyLoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore, boolean showLoadedFinishText) {
        mLoadError = false;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore, showLoadedFinishText);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    protected abstract AbsListView retrieveAbsListView();
}
