/*
 * Connects FileSelectedActivity's mSelectedList to the required list view with id common_selected
 * when ButterKnife binds the activity. The unbind method clears that field again.
 */
package com.velvebex.lawapp.ui.activity.common;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class FileSelectedActivity$$ViewBinder<T extends FileSelectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_selected, "field 'mSelectedList'");
    target.mSelectedList = finder.castView(view, R.id.common_selected, "field 'mSelectedList'");
  }

  @Override public void unbind(T target) {
    target.mSelectedList = null;
  }
}
