package com.view.ptr;

/**
 * Receives load-more state changes (loading, finished, waiting, failed) so a footer view can
 * display each.
 */
public interface MyLoadMoreUIHandler {

	void onLoading(MyLoadMoreContainer container);

	void onLoadFinish(MyLoadMoreContainer container, boolean empty, boolean hasMore,boolean showLoadedFinishText);

	void onWaitToLoadMore(MyLoadMoreContainer container);

	void onLoadError(MyLoadMoreContainer container, int errorCode, String errorMessage);
}
