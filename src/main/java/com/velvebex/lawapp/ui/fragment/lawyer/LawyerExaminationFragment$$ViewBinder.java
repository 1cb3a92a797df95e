/*
 * Wires the fragment's expandable list field to the view with id examination_order when bound, and
 * clears that field again when unbound.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class LawyerExaminationFragment$$ViewBinder<T extends LawyerExaminationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports a failure naming 'mExaminationOrder' if the layout lacks this
        // id.
        view = finder.findRequiredView(source, R.id.examination_order, "field 'mExaminationOrder'");
        target.mExaminationOrder = (ExpandableListView) finder.castView(view, R.id.examination_order, "field 'mExaminationOrder'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference stops the fragment from holding the discarded view.
        target.mExaminationOrder = null;
    }
}
