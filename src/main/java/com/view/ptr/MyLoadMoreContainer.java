package com.view.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * Contract for a list that loads further pages: it holds a data handler and a UI handler, and each
 * load's outcome is reported back through loadMoreFinish or loadMoreError.
 */
public interface MyLoadMoreContainer {
	void setAutoLoadMore(boolean autoLoadMore);

	void setShowLoadingForFirstPage(boolean showForFirstPage);

	void setLoadMoreView(View view);

	void setLoadMoreUIHandler(MyLoadMoreUIHandler loadMoreUIHandler);

	void setLoadMoreHandler(MyLoadMoreHandler handler);

	void loadMoreFinish(boolean emptyResult, boolean hasMore,boolean showLoadedFinishText);

	void loadMoreError(int errorCode, String errorMessage);

	void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
}
