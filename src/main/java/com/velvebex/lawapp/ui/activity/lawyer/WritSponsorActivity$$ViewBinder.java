/*
 * Binds eight views of WritSponsorActivity's layout to its fields and routes clicks on four of
 * them (type row, area row, lawyer row, submit button) to the activity's single onClick method.
 * bind looks up each view by id, casts it to the field's type and, where needed, attaches a click
 * listener; unbind nulls the same eight fields so the activity no longer holds them.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;

/**
 * The type bound T is any WritSponsorActivity subclass, so every field written here must stay
 * visible (not private) in that class.
 */
public class WritSponsorActivity$$ViewBinder<T extends WritSponsorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description string if the id is absent from
    // the inflated layout, so layout and field list must stay in step.
    view = finder.findRequiredView(source, R.id.writ_type, "field 'mWritType' and method 'onClick'");
    target.mWritType = finder.castView(view, R.id.writ_type, "field 'mWritType'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so one tap
    // reaches onClick only once even before the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_ll, "field 'mAreaLl' and method 'onClick'");
    target.mAreaLl = finder.castView(view, R.id.area_ll, "field 'mAreaLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_userd_server_ll, "field 'mLawyerUserdServerLl' and method 'onClick'");
    target.mLawyerUserdServerLl = finder.castView(view, R.id.lawyer_userd_server_ll, "field 'mLawyerUserdServerLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The content text box and the three label views get no listener; they are only read or
    // written by the activity.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_selector_tv, "field 'mAreaSelectorTv'");
    target.mAreaSelectorTv = finder.castView(view, R.id.area_selector_tv, "field 'mAreaSelectorTv'");
    view = finder.findRequiredView(source, R.id.wirt_sponsor_type_name, "field 'mWirtSponsorTypeName'");
    target.mWirtSponsorTypeName = finder.castView(view, R.id.wirt_sponsor_type_name, "field 'mWirtSponsorTypeName'");
    view = finder.findRequiredView(source, R.id.lawyer_list_selector_tv, "field 'mLawyerListSelectorTv'");
    target.mLawyerListSelectorTv = finder.castView(view, R.id.lawyer_list_selector_tv, "field 'mLawyerListSelectorTv'");
  }

  /**
   * Clears exactly the fields set in bind; adding a binding above needs a matching null here.
   */
  @Override
  public void unbind(T target) {
    target.mWritType = null;
    target.mAreaLl = null;
    target.mLawyerUserdServerLl = null;
    target.mContent = null;
    target.mBtnSubmit = null;
    target.mAreaSelectorTv = null;
    target.mWirtSponsorTypeName = null;
    target.mLawyerListSelectorTv = null;
  }
}
