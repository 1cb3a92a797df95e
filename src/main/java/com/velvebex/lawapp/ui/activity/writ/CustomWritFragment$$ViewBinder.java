/*
 * Connects CustomWritFragment's annotated view fields to the views in its inflated layout, and
 * routes clicks on the type row and the submit button to the fragment's onClick(View). bind looks
 * up each required view by id, casts it to the field's type and stores it on the target. unbind
 * nulls the same five fields, so the fragment keeps no views once its view is torn down.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.widget.TextDrawable;

public class CustomWritFragment$$ViewBinder<T extends CustomWritFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout, so binding fails fast instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.custom_writ_type_name, "field 'mCustomWritTypeName'");
    target.mCustomWritTypeName = finder.castView(view, R.id.custom_writ_type_name, "field 'mCustomWritTypeName'");
    view = finder.findRequiredView(source, R.id.writ_type, "field 'mWritType' and method 'onClick'");
    target.mWritType = finder.castView(view, R.id.writ_type, "field 'mWritType'");
    // The debouncing listener drops a second tap that arrives before the main thread has run again
    // after the first, then forwards the clicked view so onClick can switch on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.custom_money, "field 'mCustomMoney'");
    target.mCustomMoney = finder.castView(view, R.id.custom_money, "field 'mCustomMoney'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mCustomWritTypeName = null;
    target.mWritType = null;
    target.mCustomMoney = null;
    target.mContent = null;
    target.mBtnSubmit = null;
  }
}
