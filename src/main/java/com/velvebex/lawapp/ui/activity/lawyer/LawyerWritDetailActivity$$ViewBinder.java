/*
 * Binds the six view fields of LawyerWritDetailActivity to their layout views and clears them
 * again. bind looks up each id in source through the finder and casts the view to the field's
 * declared type, while unbind nulls the same six fields, so the two lists must stay in step
 * whenever a field is added or removed.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class LawyerWritDetailActivity$$ViewBinder<T extends LawyerWritDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id instead of returning null, and the quoted field name
    // is the description ButterKnife puts in that error and in a failed cast.
    view = finder.findRequiredView(source, R.id.lawyer_writ_detail_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.lawyer_writ_detail_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_detail_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.lawyer_writ_detail_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_detail_time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.lawyer_writ_detail_time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_detail_username, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.lawyer_writ_detail_username, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_detail_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.lawyer_writ_detail_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.lawyer_writ_detail_timeline, "field 'mTimeline'");
    target.mTimeline = finder.castView(view, R.id.lawyer_writ_detail_timeline, "field 'mTimeline'");
  }

  /**
   * After this runs, the activity holds no view references, so the fields must not be used until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mPrice = null;
    target.mTime = null;
    target.mUsername = null;
    target.mContent = null;
    target.mTimeline = null;
  }
}
