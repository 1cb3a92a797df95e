/*
 * Wires the consult screen's views into IWantToConsultaActivity by resource id. bind looks up
 * three required views, casts each into the matching field, and attaches a click listener to a
 * fourth view that calls the activity's onClick. unbind nulls those three fields, so the activity
 * must not touch them afterwards.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class IWantToConsultaActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.IWantToConsultaActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i_want_consult_title, "field 'mIWantConsultTitle'");
    target.mIWantConsultTitle = finder.castView(view, R.id.i_want_consult_title, "field 'mIWantConsultTitle'");
    view = finder.findRequiredView(source, R.id.want_to_consult_content, "field 'mWantToConsultContent'");
    target.mWantToConsultContent = finder.castView(view, R.id.want_to_consult_content, "field 'mWantToConsultContent'");
    view = finder.findRequiredView(source, R.id.submit_btn_i_want_consult, "field 'mSubmitBtnIWantConsult'");
    target.mSubmitBtnIWantConsult = finder.castView(view, R.id.submit_btn_i_want_consult, "field 'mSubmitBtnIWantConsult'");
    // The click target has its own id, not that of the mSubmitBtnIWantConsult field;
    // findRequiredView fails if this view is missing from the layout.
    view = finder.findRequiredView(source, R.id.i_want_to_consult_submit, "method 'onClick'");
    // ButterKnife's debouncing listener ignores a click that comes right after another, before the
    // main loop re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mIWantConsultTitle = null;
    target.mWantToConsultContent = null;
    target.mSubmitBtnIWantConsult = null;
  }
}
