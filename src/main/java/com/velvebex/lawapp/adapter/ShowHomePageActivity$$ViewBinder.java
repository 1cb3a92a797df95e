/*
 * Binds ShowHomePageActivity's WebView and progress layout to their layout ids, and clears both
 * references again on unbind.
 */
package com.velvebex.lawapp.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velvebex.lawapp.R;

public class ShowHomePageActivity$$ViewBinder<T extends ShowHomePageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the inflated layout. The string names the
     * field in that failure message.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_pager_content, "field 'mHomePagerContent'");
        target.mHomePagerContent = finder.castView(view, R.id.home_pager_content, "field 'mHomePagerContent'");
        view = finder.findRequiredView(source, R.id.home_pager_progressBar, "field 'mHomePagerProgressBar'");
        target.mHomePagerProgressBar = finder.castView(view, R.id.home_pager_progressBar, "field 'mHomePagerProgressBar'");
    }

    /**
     * Dropping both references lets the views be released along with the activity.
     */
    @Override public void unbind(T target) {
        target.mHomePagerContent = null;
        target.mHomePagerProgressBar = null;
    }
}
