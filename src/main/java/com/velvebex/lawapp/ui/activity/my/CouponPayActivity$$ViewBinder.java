/*
 * Looks up the list, load-more container and pull-to-refresh layout by resource id in the given
 * source and stores them in the activity's bound fields, then clears those fields again on unbind.
 * The layout must contain all three ids, since each one goes through findRequiredView.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CouponPayActivity$$ViewBinder<T extends CouponPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.<ListView>castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'mLoadMore'");
    target.mLoadMore = finder.<MyLoadMoreListViewContainer>castView(view, R.id.load_more, "field 'mLoadMore'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.<PtrClassicFrameLayout>castView(view, R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Nulling the fields here is what lets the activity's network callbacks detect views that are no
   * longer bound.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mLoadMore = null;
    target.mRefresh = null;
  }
}
