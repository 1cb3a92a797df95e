/*
 * Binds the ListView with id common_selected into mWirtSelected on bind, failing through
 * ButterKnife if it is missing, and clears the field on unbind.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class WritTypeSelectedActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.writ.WritTypeSelectedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_selected, "field 'mWirtSelected'");
    target.mWirtSelected = finder.castView(view, R.id.common_selected, "field 'mWirtSelected'");
  }

  @Override public void unbind(T target) {
    target.mWirtSelected = null;
  }
}
