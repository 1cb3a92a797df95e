// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview, not served by Maven
// Central): a ListView whose rows slide left under a horizontal swipe to show a menu made by the
// SwipeMenuCreator; a tap on a menu button is reported with the row's adapter position.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return false to close the menu after the click, true to keep it open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private boolean mSwipeEnabled = true;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private SwipeMenuLayout mTouchRow;
    private SwipeMenuLayout mOpenRow;
    private boolean mSwiping;
    /** Set when a touch only closed an open menu; the rest of that gesture is swallowed. */
    private boolean mSwallowGesture;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void enableSwipe(boolean enable) {
        mSwipeEnabled = enable;
        if (!enable) {
            closeOpenRow();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClick(row.mPosition, row.getMenu(), index);
        if (!keepOpen) {
            // Here the menu closes at once; the library closes it with an animation.
            row.setOpenOffset(0);
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    private void closeOpenRow() {
        if (mOpenRow != null) {
            mOpenRow.setOpenOffset(0);
            mOpenRow = null;
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            mSwallowGesture = false;
            mTouchRow = rowAt(ev.getX(), ev.getY());
            if (mOpenRow != null) {
                // A touch outside the open menu's buttons only closes the menu.
                boolean onMenu = mTouchRow == mOpenRow
                        && ev.getX() >= mOpenRow.getWidth() - mOpenRow.getScrollX();
                if (!onMenu) {
                    closeOpenRow();
                    mSwallowGesture = true;
                    return true;
                }
            }
            mDownOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSwiping = false;
            mTouchRow = rowAt(ev.getX(), ev.getY());
            mDownOffset = mTouchRow == null ? 0 : mTouchRow.getScrollX();
        }
        if (action == MotionEvent.ACTION_MOVE && (mSwiping || startsSwipe(ev))) {
            mTouchRow.setOpenOffset(mDownOffset + (int) (mDownX - ev.getX()));
            return true;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mSwiping) {
            mSwiping = false;
            // Snaps open past half the menu's width, else closed.
            if (mTouchRow.getScrollX() * 2 > mTouchRow.getMenuWidth()) {
                mTouchRow.setOpenOffset(mTouchRow.getMenuWidth());
                mOpenRow = mTouchRow;
            } else {
                mTouchRow.setOpenOffset(0);
                if (mOpenRow == mTouchRow) {
                    mOpenRow = null;
                }
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a swipe once the finger moved sideways past the touch slop on a row with a menu. */
    private boolean startsSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        if (mSwipeEnabled && mTouchRow != null && mTouchRow.getMenuWidth() > 0
                && dx > mTouchSlop && dx > dy) {
            mSwiping = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Ends the list's own press/scroll handling of this gesture.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return mSwiping;
    }

    /**
     * Wraps the app's adapter: each row is the app's view inside a SwipeMenuLayout.
     */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            int viewType = mAdapter.getItemViewType(position);
            if (row != null && row.getMenu().getViewType() != viewType) {
                row = null;
            }
            View content = mAdapter.getView(position, row == null ? null : row.getContentView(), parent);
            if (row == null) {
                SwipeMenu menu = new SwipeMenu(viewType);
                if (mMenuCreator != null) {
                    mMenuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), content, menu, SwipeMenuListView.this);
            } else {
                row.setContentView(content);
            }
            if (row == mOpenRow) {
                mOpenRow = null;
            }
            row.setOpenOffset(0);
            row.mPosition = position;
            return row;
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
