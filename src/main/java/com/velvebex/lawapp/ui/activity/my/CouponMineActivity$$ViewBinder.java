/*
 * Connects the coupon screen's list and its two pull containers to the activity's fields, with no
 * click listeners. bind fails through findRequiredView if any id is missing from the layout.
 * unbind nulls all three fields, so later network callbacks in the activity find null and skip
 * their view calls.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class CouponMineActivity$$ViewBinder<T extends CouponMineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more, "field 'mLoadMore'");
    target.mLoadMore = finder.castView(view, R.id.load_more, "field 'mLoadMore'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mLoadMore = null;
    target.mRefresh = null;
  }
}
