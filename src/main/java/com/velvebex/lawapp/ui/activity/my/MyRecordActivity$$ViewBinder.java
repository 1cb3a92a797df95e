/*
 * Connects MyRecordActivity's annotated view fields to the views in its layout, and clears them
 * again. bind looks up each required view by id, casts it into the matching field and hooks the
 * title button's clicks to the activity's onClick. unbind nulls the same four fields, so the
 * activity keeps no view references after destroy. bind must run before any of these fields is
 * read.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyRecordActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.MyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so a
    // layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.load_more_small_image_list_view, "field 'mLoadMoreSmallImageListView'");
    target.mLoadMoreSmallImageListView = finder.castView(view, R.id.load_more_small_image_list_view, "field 'mLoadMoreSmallImageListView'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    target.mLoadMoreListViewContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreListViewContainer'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_ptr_frame, "field 'mLoadMoreListViewPtrFrame'");
    target.mLoadMoreListViewPtrFrame = finder.castView(view, R.id.load_more_list_view_ptr_frame, "field 'mLoadMoreListViewPtrFrame'");
    view = finder.findRequiredView(source, R.id.title_share_add, "field 'mQuestionMark' and method 'onClick'");
    target.mQuestionMark = finder.castView(view, R.id.title_share_add, "field 'mQuestionMark'");
    // Each click that the debouncing listener accepts is passed to target.onClick with the clicked
    // view, so the activity's switch sees the title button's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLoadMoreSmallImageListView = null;
    target.mLoadMoreListViewContainer = null;
    target.mLoadMoreListViewPtrFrame = null;
    target.mQuestionMark = null;
  }
}
