/*
 * Looks up the share fragment's list, load-more container and pull-to-refresh layout by id and
 * stores them in its three view fields. findRequiredView throws, naming the quoted field, when an
 * id is absent, and castView converts each view to the field's type.
 */
package com.velvebex.lawapp.ui.fragment.lawyer;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class LawyerShareFragment$$ViewBinder<T extends com.velvebex.lawapp.ui.fragment.lawyer.LawyerShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lawyer_share_listview, "field 'mLawyerShareListview'");
    target.mLawyerShareListview = finder.castView(view, R.id.lawyer_share_listview, "field 'mLawyerShareListview'");
    view = finder.findRequiredView(source, R.id.lawyer_share_loard_more, "field 'mLawyerShareLoardMore'");
    target.mLawyerShareLoardMore = finder.castView(view, R.id.lawyer_share_loard_more, "field 'mLawyerShareLoardMore'");
    view = finder.findRequiredView(source, R.id.lawyer_share_refresh, "field 'mLawyerShareRefresh'");
    target.mLawyerShareRefresh = finder.castView(view, R.id.lawyer_share_refresh, "field 'mLawyerShareRefresh'");
  }

  /**
   * Nulls all three view fields so the views are no longer referenced after the fragment's view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.mLawyerShareListview = null;
    target.mLawyerShareLoardMore = null;
    target.mLawyerShareRefresh = null;
  }
}
