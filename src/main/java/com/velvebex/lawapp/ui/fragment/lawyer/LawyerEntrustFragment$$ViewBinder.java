/*
 * Puts three views from an inflated layout into the fields of a LawyerEntrustFragment and clears
 * them again. For each id, bind finds the view as required and casts it to the declared field
 * type, so a missing or mismatched view makes ButterKnife throw an error naming the field. unbind
 * sets all three fields to null.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerEntrustFragment$$ViewBinder<T extends LawyerEntrustFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_entrust_listview, "field 'mLawyerEntrustListview'");
    target.mLawyerEntrustListview = finder.castView(view, R.id.lawyer_entrust_listview, "field 'mLawyerEntrustListview'");
    view = finder.findRequiredView(source, R.id.lawyer_entrust_loard_more, "field 'mLawyerEntrustLoardMore'");
    target.mLawyerEntrustLoardMore = finder.castView(view, R.id.lawyer_entrust_loard_more, "field 'mLawyerEntrustLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_entrust_refresh, "field 'mLawyerEntrustRefresh'");
    target.mLawyerEntrustRefresh = finder.castView(view, R.id.lawyer_entrust_refresh, "field 'mLawyerEntrustRefresh'");
  }

  /**
   * Reached via ButterKnife.unbind in the fragment's onDestroyView. The fields stay null after
   * this until bind is called again.
   */
  @Override public void unbind(T target) {
    target.mLawyerEntrustListview = null;
    target.mLawyerEntrustLoardMore = null;
    target.mLawyerEntrustRefresh = null;
  }
}
