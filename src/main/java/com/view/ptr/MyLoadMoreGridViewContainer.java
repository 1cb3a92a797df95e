package com.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * Load-more container around the GridViewWithHeaderAndFooter that is its first child in the
 * layout; the footer is a grid footer, so useDefaultFooter() goes before the grid's setAdapter.
 */
public class MyLoadMoreGridViewContainer extends MyLoadMoreContainerBase {

    private GridViewWithHeaderAndFooter mGridView;

    public MyLoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View view) {
        // Not selectable: a tap on it is the footer's own click, never the grid's item click.
        mGridView.addFooterView(view, null, false);
    }

    @Override
    protected void removeFooterView(View view) {
        mGridView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        mGridView = (GridViewWithHeaderAndFooter) getChildAt(0);
        return mGridView;
    }
}
