/*
 * Looks up six required views by id in the activity's layout and assigns each to the matching
 * activity field, cast to that field's type. The search container also gets a click listener that
 * forwards to the activity's onClick. unbind clears the same six fields. bind must run after the
 * content view is set, or the required lookups fail with a message naming the field.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ConsultSquareActivity$$ViewBinder<T extends ConsultSquareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consult_tab1_iv, "field 'mConsultTab1Iv'");
    target.mConsultTab1Iv = finder.castView(view, R.id.consult_tab1_iv, "field 'mConsultTab1Iv'");
    // The description names both the field and the method because this one view feeds a field and
    // a click handler.
    view = finder.findRequiredView(source, R.id.consult_search_ll, "field 'mConsultSearchLl' and method 'onClick'");
    target.mConsultSearchLl = finder.castView(view, R.id.consult_search_ll, "field 'mConsultSearchLl'");
    // The debouncing listener drops repeat clicks that arrive in quick succession before they
    // reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.consult_listview, "field 'mConsultListview'");
    target.mConsultListview = finder.castView(view, R.id.consult_listview, "field 'mConsultListview'");
    view = finder.findRequiredView(source, R.id.consult_refresh, "field 'mConsultRefresh'");
    target.mConsultRefresh = finder.castView(view, R.id.consult_refresh, "field 'mConsultRefresh'");
    view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.mConsultTab1Iv = null;
    target.mConsultSearchLl = null;
    target.mConsultListview = null;
    target.mConsultRefresh = null;
    target.mSubmitBtn = null;
    target.mSearchEt = null;
  }
}
