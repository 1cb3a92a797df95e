// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven
// Central): the menu items of one row, built per adapter view type by the SwipeMenuCreator.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
    private final int mViewType;

    SwipeMenu(int viewType) {
        mViewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    /** The adapter's getItemViewType of the rows this menu belongs to. */
    public int getViewType() {
        return mViewType;
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
