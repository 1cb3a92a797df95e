/*
 * Attaches the activity's view fields to its inflated layout and detaches them again, for
 * ButterKnife. bind looks up each required view by id in the source, casts it to the field's type
 * and stores it on the target. unbind clears the same six fields. The ids and field types here
 * must stay in step with the @Bind annotations on the activity.
 */
package com.velvebex.lawapp.ui.activity.lawyer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;
import com.velvebex.lawapp.ui.widget.RichText;
import com.velvebex.lawapp.widget.ListViewForScrollView;

public class LawyerCaseEntrustDetailActivity$$ViewBinder<T extends com.velvebex.lawapp.ui.activity.lawyer.LawyerCaseEntrustDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * ButterKnife's findRequiredView fails when a view with the id is absent, and quotes the field
     * name in its message, so a layout missing any of these ids cannot bind.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mTitle = (RichText) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'mPrice'"), R.id.price, "field 'mPrice'");
        target.mTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'mTime'"), R.id.time, "field 'mTime'");
        target.mUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'mUsername'"), R.id.username, "field 'mUsername'");
        target.mContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
        target.mTimeline = (ListViewForScrollView) finder.castView((View) finder.findRequiredView(source, R.id.timeline, "field 'mTimeline'"), R.id.timeline, "field 'mTimeline'");
    }

    /**
     * Nulling every bound field lets the target drop its references to the views after it is torn
     * down.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mPrice = null;
        target.mTime = null;
        target.mUsername = null;
        target.mContent = null;
        target.mTimeline = null;
    }
}
