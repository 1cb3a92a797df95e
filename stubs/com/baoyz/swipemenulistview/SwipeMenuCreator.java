// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven
// Central): the app's hook that fills the swipe menu of each row view type.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
