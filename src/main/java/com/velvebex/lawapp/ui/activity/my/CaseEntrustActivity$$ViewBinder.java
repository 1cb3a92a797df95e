/*
 * Binds the case entrust screen's views to the activity's fields. bind finds each view by id in
 * the source, casts it and stores it in the matching field. For the entrust-type, area and lawyer
 * rows it also attaches a click listener that forwards to the activity's single onClick, which
 * tells the rows apart by view id. unbind sets the same seven fields back to null.
 */
package com.velvebex.lawapp.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.widget.TextDrawable;

public class CaseEntrustActivity$$ViewBinder<T extends CaseEntrustActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the quoted text names the field in that error.
    // castView then checks the view against the field's declared type.
    view = finder.findRequiredView(source, R.id.entrust_type_name, "field 'mEntrustTypeName'");
    target.mEntrustTypeName = finder.castView(view, R.id.entrust_type_name, "field 'mEntrustTypeName'");
    view = finder.findRequiredView(source, R.id.entrust_type, "field 'mEntrustType' and method 'onClick'");
    target.mEntrustType = finder.castView(view, R.id.entrust_type, "field 'mEntrustType'");
    // The debouncing listener drops rapid repeat clicks before doClick runs. The activity's
    // onClick applies its own double-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_selector_tv, "field 'mAreaSelectorTv'");
    target.mAreaSelectorTv = finder.castView(view, R.id.area_selector_tv, "field 'mAreaSelectorTv'");
    view = finder.findRequiredView(source, R.id.area_ll, "field 'mAreaLl' and method 'onClick'");
    target.mAreaLl = finder.castView(view, R.id.area_ll, "field 'mAreaLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lawyer_list_selector_tv, "field 'mLawyerListSelectorTv'");
    target.mLawyerListSelectorTv = finder.castView(view, R.id.lawyer_list_selector_tv, "field 'mLawyerListSelectorTv'");
    view = finder.findRequiredView(source, R.id.lawyer_userd_server_ll, "field 'mLawyerUserdServerLl' and method 'onClick'");
    target.mLawyerUserdServerLl = finder.castView(view, R.id.lawyer_userd_server_ll, "field 'mLawyerUserdServerLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.case_conditon, "field 'mCaseConditon'");
    target.mCaseConditon = finder.castView(view, R.id.case_conditon, "field 'mCaseConditon'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, the activity's network callbacks see a null view and return
    // early instead of touching a destroyed screen.
    target.mEntrustTypeName = null;
    target.mEntrustType = null;
    target.mAreaSelectorTv = null;
    target.mAreaLl = null;
    target.mLawyerListSelectorTv = null;
    target.mLawyerUserdServerLl = null;
    target.mCaseConditon = null;
  }
}
