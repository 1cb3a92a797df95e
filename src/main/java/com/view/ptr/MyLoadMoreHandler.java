package com.view.ptr;

/**
 * Receives the container when more data should load, to report results back.
 */
public interface MyLoadMoreHandler {
	void onLoadMore(MyLoadMoreContainer loadMoreContainer);
}
