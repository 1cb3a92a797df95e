/*
 * Copies three views from an inflated layout into the fields of a LawyerConsultFragment and clears
 * them again. For each id, bind looks the view up as required and casts it to the field's type, so
 * a missing or mistyped view makes ButterKnife throw an error naming the field. unbind resets all
 * three fields to null.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.view.ptr.MyLoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class LawyerConsultFragment$$ViewBinder<T extends LawyerConsultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_consult_listview, "field 'mLawyerConsultListview'");
    target.mLawyerConsultListview = finder.castView(view, R.id.lawyer_consult_listview, "field 'mLawyerConsultListview'");
    view = finder.findRequiredView(source, R.id.lawyer_consult_loard_more, "field 'mLawyerConsultLoardMore'");
    target.mLawyerConsultLoardMore = finder.castView(view, R.id.lawyer_consult_loard_more, "field 'mLawyerConsultLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_consult_refresh, "field 'mLawyerConsultRefresh'");
    target.mLawyerConsultRefresh = finder.castView(view, R.id.lawyer_consult_refresh, "field 'mLawyerConsultRefresh'");
  }

  /**
   * Called by ButterKnife.unbind in the fragment's onDestroyView. The fields must not be read
   * afterwards until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mLawyerConsultListview = null;
    target.mLawyerConsultLoardMore = null;
    target.mLawyerConsultRefresh = null;
  }
}
