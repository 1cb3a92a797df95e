/*
 * Looks up the routine fragment's list, load-more container and pull-to-refresh layout by id and
 * assigns them to its three view fields. findRequiredView throws, naming the quoted field, when an
 * id is missing from the inflated view, and castView converts each view to the field's declared
 * type.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class LawyerRoutineFragment$$ViewBinder<T extends com.velvebex.lawapp.ui.fragment.lawyer.LawyerRoutineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_routine_listview, "field 'mLawyerRoutineListview'");
    target.mLawyerRoutineListview = finder.castView(view, R.id.lawyer_routine_listview, "field 'mLawyerRoutineListview'");
    view = finder.findRequiredView(source, R.id.lawyer_routine_loard_more, "field 'mLawyerRoutineLoardMore'");
    target.mLawyerRoutineLoardMore = finder.castView(view, R.id.lawyer_routine_loard_more, "field 'mLawyerRoutineLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_routine_refresh, "field 'mLawyerRoutineRefresh'");
    target.mLawyerRoutineRefresh = finder.castView(view, R.id.lawyer_routine_refresh, "field 'mLawyerRoutineRefresh'");
  }

  /**
   * Nulls the same three fields, which is why the fragment's network callbacks null-check the
   * views before touching them.
   */
  @Override public void unbind(T target) {
    target.mLawyerRoutineListview = null;
    target.mLawyerRoutineLoardMore = null;
    target.mLawyerRoutineRefresh = null;
  }
}
