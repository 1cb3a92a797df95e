package com.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more container around the ListView that is its first child in the layout; the footer is
 * a list footer.
 */
public class MyLoadMoreListViewContainer extends MyLoadMoreContainerBase {

    private ListView mListView;

    public MyLoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View view) {
        // Not selectable: a tap on it is the footer's own click, never the list's item click.
        mListView.addFooterView(view, null, false);
    }

    @Override
    protected void removeFooterView(View view) {
        mListView.removeFooterView(view);
    }

    @Override
    protected AbsListView retrieveAbsListView() {
        mListView = (ListView) getChildAt(0);
        return mListView;
    }
}
