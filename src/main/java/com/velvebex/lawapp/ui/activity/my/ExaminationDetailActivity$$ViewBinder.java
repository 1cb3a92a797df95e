/*
 * Wires the five view fields of ExaminationDetailActivity to views found by id in the given
 * source: the title, the resolution content text, the lawyer timeline list, the empty-state text
 * and the scroll view.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class ExaminationDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.my.ExaminationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails for a missing id and names the field in its message; castView
    // then converts the view to the field's declared type, such as RichText or
    // ListViewForScrollView.
    view = finder.findRequiredView(source, R.id.examination_detail_title, "field 'mExaminationDetailTitle'");
    target.mExaminationDetailTitle = finder.castView(view, R.id.examination_detail_title, "field 'mExaminationDetailTitle'");
    view = finder.findRequiredView(source, R.id.examination_detail_content, "field 'mExaminationDetailContent'");
    target.mExaminationDetailContent = finder.castView(view, R.id.examination_detail_content, "field 'mExaminationDetailContent'");
    view = finder.findRequiredView(source, R.id.examintion_detail_lawyer_list, "field 'mExamintionDetailLawyerList'");
    target.mExamintionDetailLawyerList = finder.castView(view, R.id.examintion_detail_lawyer_list, "field 'mExamintionDetailLawyerList'");
    view = finder.findRequiredView(source, R.id.examination_detial_empty, "field 'mExaminationDetialEmpty'");
    target.mExaminationDetialEmpty = finder.castView(view, R.id.examination_detial_empty, "field 'mExaminationDetialEmpty'");
    view = finder.findRequiredView(source, R.id.examined_scrollView, "field 'mExaminedScrollView'");
    target.mExaminedScrollView = finder.castView(view, R.id.examined_scrollView, "field 'mExaminedScrollView'");
  }

  /**
   * Unbinding nulls every bound field, so the activity no longer holds the views, and later code
   * must not use them without binding again.
   */
  @Override public void unbind(T target) {
    target.mExaminationDetailTitle = null;
    target.mExaminationDetailContent = null;
    target.mExamintionDetailLawyerList = null;
    target.mExaminationDetialEmpty = null;
    target.mExaminedScrollView = null;
  }
}
