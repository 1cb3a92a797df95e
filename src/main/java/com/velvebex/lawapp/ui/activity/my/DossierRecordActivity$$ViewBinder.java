/*
 * Connects the fields of a DossierRecordActivity to the views of a given source, and detaches them
 * again. bind finds each of the six required views by id through the Finder and casts it to the
 * field's type. It also hooks the submit button to the activity's onClick. unbind sets every one
 * of those fields back to null.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

import me.iwf.photopicker.widget.MultiPickResultView;

public class DossierRecordActivity$$ViewBinder<T extends DossierRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in source. The quoted text names the field in
        // that failure, so a layout missing any of these ids stops binding at that view.
        view = finder.findRequiredView(source, R.id.dossier_record_time, "field 'mDossierRecordTime'");
        target.mDossierRecordTime = finder.castView(view, R.id.dossier_record_time, "field 'mDossierRecordTime'");
        view = finder.findRequiredView(source, R.id.dossier_title, "field 'mDossierTitle'");
        target.mDossierTitle = finder.castView(view, R.id.dossier_title, "field 'mDossierTitle'");
        view = finder.findRequiredView(source, R.id.dossier_content, "field 'mDossierContent'");
        target.mDossierContent = finder.castView(view, R.id.dossier_content, "field 'mDossierContent'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
        target.mSubmitBtn = finder.castView(view, R.id.submit_btn, "field 'mSubmitBtn'");
        // The listener goes on the same view stored in mSubmitBtn. DebouncingOnClickListener drops
        // a click that arrives right after another one, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.submit_ll, "field 'mSubmitLl'");
        target.mSubmitLl = finder.castView(view, R.id.submit_ll, "field 'mSubmitLl'");
    }

    @Override
    public void unbind(T target) {
        target.mDossierRecordTime = null;
        target.mDossierTitle = null;
        target.mDossierContent = null;
        target.mRecyclerView = null;
        target.mSubmitBtn = null;
        target.mSubmitLl = null;
    }
}
