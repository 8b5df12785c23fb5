// Stands in for com.baoyz.swipemenulistview.SwipeMenuCreator of baoyz SwipeMenuListView (not served
// by any registry): fills the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
