// Stands in for com.baoyz.swipemenulistview.SwipeMenu of baoyz SwipeMenuListView (not served by any
// registry): the items that a row's swipe uncovers.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
