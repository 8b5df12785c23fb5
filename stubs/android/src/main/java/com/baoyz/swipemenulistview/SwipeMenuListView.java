// Stands in for com.baoyz.swipemenulistview.SwipeMenuListView of baoyz SwipeMenuListView (not served
// by any registry): a ListView whose rows open their menu when swiped left; a tap on a menu item
// calls the listener with the row's position and the item's index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mSwiping;
    private RowLayout mTouchRow;
    private RowLayout mOpenRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mOpenRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && startsSwipe(ev)) {
                    // The list stops treating this touch as a tap or a scroll.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mTouchRow.setOffset(mDownOffset + (int) (mDownX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    boolean open = mTouchRow.mOffset > mTouchRow.menuWidth() / 2;
                    // The row snaps open or shut at once, and only how far it was dragged decides
                    // which. The library also opens the row on a quick fling, and it slides the
                    // row into place with a scroller rather than jumping.
                    mTouchRow.setOffset(open ? mTouchRow.menuWidth() : 0);
                    mOpenRow = open ? mTouchRow : null;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        mTouchRow = child instanceof RowLayout ? (RowLayout) child : null;
        if (mOpenRow != null && mOpenRow != mTouchRow) {
            mOpenRow.setOffset(0);
            mOpenRow = null;
        }
        mDownOffset = mTouchRow == null ? 0 : mTouchRow.mOffset;
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (!mSwiping && mTouchRow != null && mTouchRow.menuWidth() > 0
                && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mSwiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSwiping;
    }

    private void onMenuItemClick(RowLayout row, int index) {
        int position = getPositionForView(row);
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(position, row.mMenu, index);
        if (!keepOpen) {
            row.setOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    /** A row: the adapter's view, with the menu laid out past its right edge. */
    private class RowLayout extends ViewGroup {
        final SwipeMenu mMenu;
        final LinearLayout mMenuView;
        View mContent;
        int mOffset;

        RowLayout(Context context, View content, SwipeMenu menu) {
            super(context);
            mMenu = menu;
            mMenuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                LinearLayout itemView = new LinearLayout(context);
                itemView.setGravity(Gravity.CENTER);
                itemView.setBackground(item.getBackground());
                if (item.getIcon() != null) {
                    ImageView icon = new ImageView(context);
                    icon.setImageDrawable(item.getIcon());
                    itemView.addView(icon);
                }
                final int index = i;
                itemView.setOnClickListener(v -> onMenuItemClick(this, index));
                mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            }
            setContent(content);
            addView(mMenuView);
        }

        void setContent(View content) {
            if (content != mContent) {
                if (mContent != null) {
                    removeView(mContent);
                }
                mContent = content;
                addView(content, 0);
            }
        }

        int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : mMenu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void setOffset(int offset) {
            mOffset = Math.max(0, Math.min(offset, menuWidth()));
            mContent.setTranslationX(-mOffset);
            mMenuView.setTranslationX(-mOffset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? mContent.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
            int height = mContent.getMeasuredHeight();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            mContent.layout(0, 0, width, b - t);
            mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), b - t);
        }
    }

    /** Hands on the app's adapter and puts each of its views in a row with a menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView instanceof RowLayout) {
                RowLayout row = (RowLayout) convertView;
                row.setOffset(0);
                row.setContent(mAdapter.getView(position, row.mContent, parent));
                return row;
            }
            // The menu carries no view type here. The library's adapter sets the row's view type
            // on the menu before the creator fills it, so a creator there can build a different
            // menu for each type.
            SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            return new RowLayout(getContext(), mAdapter.getView(position, null, parent), menu);
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
