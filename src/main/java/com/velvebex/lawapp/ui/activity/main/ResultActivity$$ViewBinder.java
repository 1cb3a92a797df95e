/*
 * Looks up ResultActivity's score image, score text, description text and bottom bar by id and
 * stores them in its package-visible fields. It then gives both result_analysis_optimize and
 * result_analysis_opim click listeners that forward to the activity's one onClick. bind must run
 * before the activity reads those fields. unbind nulls the four fields but leaves the click
 * listeners on the views.
 */
package com.velvebex.lawapp.ui.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // hierarchy, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.result_score_bg_img, "field 'mResultScoreBgImg'");
        target.mResultScoreBgImg = finder.castView(view, R.id.result_score_bg_img, "field 'mResultScoreBgImg'");
        view = finder.findRequiredView(source, R.id.result_score_tv, "field 'mResultScoreTv'");
        target.mResultScoreTv = finder.castView(view, R.id.result_score_tv, "field 'mResultScoreTv'");
        view = finder.findRequiredView(source, R.id.result_analysis_description, "field 'mResultAnalysisDescription'");
        target.mResultAnalysisDescription = finder.castView(view, R.id.result_analysis_description, "field 'mResultAnalysisDescription'");
        view = finder.findRequiredView(source, R.id.bottom_ll, "field 'mBottomLl'");
        target.mBottomLl = finder.castView(view, R.id.bottom_ll, "field 'mBottomLl'");
        view = finder.findRequiredView(source, R.id.result_analysis_optimize, "method 'onClick'");
        // DebouncingOnClickListener ignores clicks that arrive right after an earlier one; both
        // buttons reach the same target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.result_analysis_opim, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the view fields are cleared; the target stops holding the views, while the listeners
     * registered in bind stay attached to them.
     */
    @Override
    public void unbind(T target) {
        target.mResultScoreBgImg = null;
        target.mResultScoreTv = null;
        target.mResultAnalysisDescription = null;
        target.mBottomLl = null;
    }
}
