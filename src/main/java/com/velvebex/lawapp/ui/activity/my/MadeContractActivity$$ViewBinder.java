/*
 * Ties the contract-customisation activity's layout to its fields and click handler by resource
 * id: three views are looked up, cast and stored on the activity, and two of them forward clicks
 * to its onClick. The binder is stateless; bind must run after the layout is set, and unbind
 * clears what bind stored.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

public class MadeContractActivity$$ViewBinder<T extends MadeContractActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the layout, so
   * each text names the field or method to report; the same local view is reused for each lookup
   * in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contract_made_lawyer_name_tv, "field 'mLawyerNameTv'");
    target.mLawyerNameTv = finder.castView(view, R.id.contract_made_lawyer_name_tv, "field 'mLawyerNameTv'");
    view = finder.findRequiredView(source, R.id.contract_made_contract_name_tv, "field 'mMadeContractNameTv' and method 'onClick'");
    target.mMadeContractNameTv = finder.castView(view, R.id.contract_made_contract_name_tv, "field 'mMadeContractNameTv'");
    // The contract-name view is both a stored field and a click source, so it gets a listener as
    // well as an assignment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contract_made_content_edt, "field 'mMadeContentEdt'");
    target.mMadeContentEdt = finder.castView(view, R.id.contract_made_content_edt, "field 'mMadeContentEdt'");
    // The submit button is only a click source, so no field is assigned.
    view = finder.findRequiredView(source, R.id.contract_made_submit_bt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mLawyerNameTv = null;
    target.mMadeContractNameTv = null;
    target.mMadeContentEdt = null;
  }
}
