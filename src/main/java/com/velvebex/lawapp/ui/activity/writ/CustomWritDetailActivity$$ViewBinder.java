/*
 * Binds the detail screen's five views into the activity's fields by resource id, and clears them
 * again on teardown. bind looks up each view in the given source and casts it to the field's type;
 * unbind nulls the same fields so the activity keeps no view references afterwards.
 */
package com.velvebex.lawapp.ui.activity.writ;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class CustomWritDetailActivity$$ViewBinder<T extends CustomWritDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids makes binding fail here instead
   * of leaving a null field for later code to trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_writ_detail_title, "field 'mCustomWritDetailTitle'");
    target.mCustomWritDetailTitle = finder.castView(view, R.id.custom_writ_detail_title, "field 'mCustomWritDetailTitle'");
    view = finder.findRequiredView(source, R.id.custom_writ_detail_content, "field 'mCustomWritDetailContent'");
    target.mCustomWritDetailContent = finder.castView(view, R.id.custom_writ_detail_content, "field 'mCustomWritDetailContent'");
    view = finder.findRequiredView(source, R.id.custom_writ_detail_lawyer_list, "field 'mCustomWritDetailLawyerList'");
    target.mCustomWritDetailLawyerList = finder.castView(view, R.id.custom_writ_detail_lawyer_list, "field 'mCustomWritDetailLawyerList'");
    view = finder.findRequiredView(source, R.id.custom_writ_detial_empty, "field 'mCustomWritDetialEmpty'");
    target.mCustomWritDetialEmpty = finder.castView(view, R.id.custom_writ_detial_empty, "field 'mCustomWritDetialEmpty'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  /**
   * Nulls each field that bind sets, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mCustomWritDetailTitle = null;
    target.mCustomWritDetailContent = null;
    target.mCustomWritDetailLawyerList = null;
    target.mCustomWritDetialEmpty = null;
    target.mScrollView = null;
  }
}
