/*
 * Connects the five view fields of the case-entrust detail screen to views found in a source, then
 * clears them on unbind. bind handles each field in two steps: it looks the view up by its id as a
 * required view, then casts it to the field's declared type.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class CaseEntrustDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.CaseEntrustDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the target field, so a lookup or cast failure reports which field
    // could not be bound.
    view = (View) finder.findRequiredView(source, R.id.case_entrust_detail_title, "field 'mCaseEntrustDetailTitle'");
    target.mCaseEntrustDetailTitle = (RichText) finder.castView(view, R.id.case_entrust_detail_title, "field 'mCaseEntrustDetailTitle'");
    view = (View) finder.findRequiredView(source, R.id.case_entrust_detail_content, "field 'mCaseEntrustDetailContent'");
    target.mCaseEntrustDetailContent = (TextView) finder.castView(view, R.id.case_entrust_detail_content, "field 'mCaseEntrustDetailContent'");
    view = (View) finder.findRequiredView(source, R.id.examintion_detail_lawyer_list, "field 'mCaseEntrustDetailLawyerList'");
    target.mCaseEntrustDetailLawyerList = (ListViewForScrollView) finder.castView(view, R.id.examintion_detail_lawyer_list, "field 'mCaseEntrustDetailLawyerList'");
    view = (View) finder.findRequiredView(source, R.id.case_entrust_detial_empty, "field 'mCaseEntrustDetialEmpty'");
    target.mCaseEntrustDetialEmpty = (TextView) finder.castView(view, R.id.case_entrust_detial_empty, "field 'mCaseEntrustDetialEmpty'");
    view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'mScrollView'");
  }

  @Override
  public void unbind(T target) {
    // Each field bound above is set back to null, so the activity keeps no reference to those
    // views after unbind.
    target.mCaseEntrustDetailTitle = null;
    target.mCaseEntrustDetailContent = null;
    target.mCaseEntrustDetailLawyerList = null;
    target.mCaseEntrustDetialEmpty = null;
    target.mScrollView = null;
  }
}
