/*
 * Looks up the list, load-more container and pull-to-refresh layout by resource id in the given
 * source and assigns them to the activity's fields, failing with the quoted field name when a
 * required view is absent. unbind nulls the same three fields so later callbacks can tell the
 * views are gone.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ActiveListActivity$$ViewBinder<T extends ActiveListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'mLoadMore'");
    target.mLoadMore = (MyLoadMoreListViewContainer) finder.castView(view, R.id.load_more, "field 'mLoadMore'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = (PtrClassicFrameLayout) finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadMore = null;
    target.mRefresh = null;
  }
}
