/*
 * Binds ExaminedActivity's four annotated view fields to the views with the matching ids in the
 * source, and routes clicks on the submit button to the activity's onClick. findRequiredView
 * fails, naming the quoted field, when an id is absent, and castView converts each view to its
 * field's type.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.velvebex.lawapp.R;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class ExaminedActivity$$ViewBinder<T extends ExaminedActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.examined_progress_bar, "field 'mExaminedProgressBar'");
    target.mExaminedProgressBar = finder.castView(view, R.id.examined_progress_bar, "field 'mExaminedProgressBar'");
    view = finder.findRequiredView(source, R.id.examined_question, "field 'mExaminedQuestion'");
    target.mExaminedQuestion = finder.castView(view, R.id.examined_question, "field 'mExaminedQuestion'");
    view = finder.findRequiredView(source, R.id.examined_answer_listview, "field 'mExaminedAnswerListview'");
    target.mExaminedAnswerListview = finder.castView(view, R.id.examined_answer_listview, "field 'mExaminedAnswerListview'");
    view = finder.findRequiredView(source, R.id.examined_btn_submits, "field 'mExaminedBtnSubmits' and method 'onClick'");
    target.mExaminedBtnSubmits = finder.castView(view, R.id.examined_btn_submits, "field 'mExaminedBtnSubmits'");
    // DebouncingOnClickListener ignores clicks that follow too closely on a previous one, on top
    // of the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the field references only; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mExaminedProgressBar = null;
    target.mExaminedQuestion = null;
    target.mExaminedAnswerListview = null;
    target.mExaminedBtnSubmits = null;
  }
}
