/*
 * Wires the four views of the consulting-detail layout into the activity's fields. bind looks up
 * each required view by its resource id and casts it to the field's type, and unbind clears the
 * same four fields so the activity stops holding the views.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class ConsultingDetailActivity$$ViewBinder<T extends ConsultingDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup passes the field's name as its description, so an error for a missing view
        // names the field it was meant to fill.
        view = finder.findRequiredView(source, R.id.consult_detail_title, "field 'mConsultDetailTitle'");
        target.mConsultDetailTitle = finder.castView(view, R.id.consult_detail_title, "field 'mConsultDetailTitle'");
        view = finder.findRequiredView(source, R.id.consult_detail_content, "field 'mConsultDetailContent'");
        target.mConsultDetailContent = finder.castView(view, R.id.consult_detail_content, "field 'mConsultDetailContent'");
        view = finder.findRequiredView(source, R.id.consult_detail_lawyer, "field 'mConsultDetailLawyer'");
        target.mConsultDetailLawyer = finder.castView(view, R.id.consult_detail_lawyer, "field 'mConsultDetailLawyer'");
        view = finder.findRequiredView(source, R.id.consult_detial_empty, "field 'mConsultDetialEmpty'");
        target.mConsultDetialEmpty = finder.castView(view, R.id.consult_detial_empty, "field 'mConsultDetialEmpty'");
    }

    @Override
    public void unbind(T target) {

        // Runs through ButterKnife.unbind in the activity's onDestroy; afterwards the fields are
        // null, which the activity's network callbacks check before touching views.
        target.mConsultDetailTitle = null;
        target.mConsultDetailContent = null;
        target.mConsultDetailLawyer = null;
        target.mConsultDetialEmpty = null;
    }
}
