/*
 * Binds the find-lawyer screen's views into FindLawyerActivity fields by id, and sends taps on the
 * area and specialty rows to the activity's onClick through ButterKnife's debouncing listener.
 * unbind clears every bound field back to null.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.widget.TextDrawable;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class FindLawyerActivity$$ViewBinder<T extends FindLawyerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not present in source, so
    // each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.lawyer_listview, "field 'mLawyerListView'");
    target.mLawyerListView = finder.castView(view, R.id.lawyer_listview, "field 'mLawyerListView'");
    view = finder.findRequiredView(source, R.id.area_ll, "field 'mAreaLl' and method 'onClick'");
    target.mAreaLl = finder.castView(view, R.id.area_ll, "field 'mAreaLl'");
    // The listener goes on the same View that was just cast into mAreaLl.
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.good_filed, "field 'mGoodFiled' and method 'onClick'");
    target.mGoodFiled = finder.castView(view, R.id.good_filed, "field 'mGoodFiled'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_tv, "field 'mAreaTv'");
    target.mAreaTv = finder.castView(view, R.id.area_tv, "field 'mAreaTv'");
    view = finder.findRequiredView(source, R.id.good_field_tv, "field 'mGoodFieldTv'");
    target.mGoodFieldTv = finder.castView(view, R.id.good_field_tv, "field 'mGoodFieldTv'");
    view = finder.findRequiredView(source, R.id.find_lawyer_load_more, "field 'mFindLawyerLoadMore'");
    target.mFindLawyerLoadMore = finder.castView(view, R.id.find_lawyer_load_more, "field 'mFindLawyerLoadMore'");
    view = finder.findRequiredView(source, R.id.find_lawyer_refresh, "field 'mFindLawyerRefresh'");
    target.mFindLawyerRefresh = finder.castView(view, R.id.find_lawyer_refresh, "field 'mFindLawyerRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets callbacks that outlive the views detect the unbound state. The
    // network responses in getLawyerList do this through their null checks on the refresh and
    // load-more containers.
    target.mSearchEt = null;
    target.mLawyerListView = null;
    target.mAreaLl = null;
    target.mGoodFiled = null;
    target.mAreaTv = null;
    target.mGoodFieldTv = null;
    target.mFindLawyerLoadMore = null;
    target.mFindLawyerRefresh = null;
  }
}
