/*
 * Looks up the list view with id common_selected in the source and assigns it to mSelectedList on
 * the activity; unbind sets it back to null so the activity no longer holds the view.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class TypeSelectedActivity$$ViewBinder<T extends TypeSelectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_selected, "field 'mSelectedList'");
    target.mSelectedList = finder.castView(view, R.id.common_selected, "field 'mSelectedList'");
  }

  @Override public void unbind(T target) {
    target.mSelectedList = null;
  }
}
