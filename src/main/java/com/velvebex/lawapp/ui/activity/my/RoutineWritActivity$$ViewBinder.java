/*
 * Connects RoutineWritActivity's fields to its layout. bind looks up five view ids, casts each to
 * its field's type, and gives the three buttons click listeners that all forward to the activity's
 * single onClick. unbind clears the same five fields. The activity's layout must already be set
 * when bind runs, because every lookup is required.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class RoutineWritActivity$$ViewBinder<T extends RoutineWritActivity> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.roution_writ_name, "field 'mRoutionWritName'");
    target.mRoutionWritName = finder.castView(view, R.id.roution_writ_name, "field 'mRoutionWritName'");
    view = finder.findRequiredView(source, R.id.routine_writ_status, "field 'mRoutineWritStatus' and method 'onClick'");
    target.mRoutineWritStatus = finder.castView(view, R.id.routine_writ_status, "field 'mRoutineWritStatus'");
    // The debouncing listener drops rapid repeat clicks before calling onClick, which tells the
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.routin_preview, "field 'mRoutinPreview' and method 'onClick'");
    target.mRoutinPreview = finder.castView(view, R.id.routin_preview, "field 'mRoutinPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.submit_btn_auto_writ, "field 'mSubmitBtnAutoWrit' and method 'onClick'");
    target.mSubmitBtnAutoWrit = finder.castView(view, R.id.submit_btn_auto_writ, "field 'mSubmitBtnAutoWrit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onClick(p0);
        }
    });
    view = finder.findRequiredView(source, R.id.writ_accessory, "field 'mWritAccessory'");
    target.mWritAccessory = finder.castView(view, R.id.writ_accessory, "field 'mWritAccessory'");
}

    @Override
    public void unbind(T target) {
        // Nulling the fields releases the activity's references to the bound views.
        target.mRoutionWritName = null;
        target.mRoutineWritStatus = null;
        target.mRoutinPreview = null;
        target.mSubmitBtnAutoWrit = null;
        target.mWritAccessory = null;
    }
}
