// Stand-in for the TvRecyclerView library (not served by any registry): a vertical grid of
// android:numColumns columns that keeps one selected position and moves it with the D-pad itself.
// A move gives the item focus and reports it (onItemPreSelected/onItemSelected); a key that cannot
// move (an edge) is not consumed, so the screen's own key listener sees it. ENTER/DPAD_CENTER
// clicks the selected item. onLoadMore is called once as the selection reaches the last row while
// more data is expected. Work that needs laid-out items waits for the next layout.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private final int mColumns;
    private int mSelected = 0;
    /** Focus (and onItemSelected) is due for the selected item once it is laid out. */
    private boolean mFocusPending;
    private boolean mHasMore = true;
    private boolean mLoading;
    private OnItemListener mItemListener;
    private OnLoadMoreListener mLoadMoreListener;

    public interface OnItemListener {
        void onItemPreSelected(TvRecyclerView parent, View itemView, int position);

        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColumns = Math.max(1, attrs == null ? 1
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1));
        setLayoutManager(new GridLayoutManager(context, mColumns));
        setFocusable(true);
        // Focus asked of the grid lands on the grid itself; requestFocus below passes it on.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    public void setOnItemListener(OnItemListener listener) {
        mItemListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setHasMoreData(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void finishLoadMore() {
        mLoading = false;
    }

    public void finishLoadMoreWithNoMore() {
        mLoading = false;
        mHasMore = false;
    }

    public int getItemCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    /** The selected position, kept within the items; -1 while there are none. */
    public int getSelectedPosition() {
        int count = getItemCount();
        return count == 0 ? -1 : Math.max(0, Math.min(mSelected, count - 1));
    }

    public void setSelection(int position) {
        if (hasFocus() && !mFocusPending && getSelectedPosition() >= 0) {
            select(Math.max(0, Math.min(position, getItemCount() - 1)));
        } else {
            mSelected = position;
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        int position = getSelectedPosition();
        View item = position < 0 ? null : itemAt(position);
        if (item != null && !mFocusPending) {
            mSelected = position;
            if (item.requestFocus()) {
                notifySelected(item);
                return true;
            }
        }
        mFocusPending = true;
        if (position >= 0) scrollToPosition(position);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        child.setFocusable(true);
        child.setFocusableInTouchMode(true);
    }

    /** Keeps the selection in step when an item gets focus some other way. */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (!mFocusPending && position != NO_POSITION && position != mSelected) {
            notifyPreSelected();
            mSelected = position;
            notifySelected(child);
        }
    }

    /** Directional focus search never leaves the grid: the app moves focus out itself. */
    @Override
    public View focusSearch(View focused, int direction) {
        return focused;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mFocusPending || isFocused()) {
            removeCallbacks(mFocusSelected);
            post(mFocusSelected);
        }
    }

    private final Runnable mFocusSelected = new Runnable() {
        @Override
        public void run() {
            if (!hasFocus()) {
                mFocusPending = false;
                return;
            }
            int position = getSelectedPosition();
            if (position < 0 || !(mFocusPending || isFocused())) return;
            View item = itemAt(position);
            if (item == null) {
                mFocusPending = true;
                scrollToPosition(position);
                return;
            }
            mFocusPending = false;
            mSelected = position;
            item.requestFocus();
            notifySelected(item);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int position = getSelectedPosition();
        if (hasFocus() && position >= 0) {
            int count = getItemCount();
            int target = -1;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (position % mColumns > 0) target = position - 1;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (position % mColumns < mColumns - 1 && position + 1 < count) target = position + 1;
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    target = position - mColumns;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (position + mColumns < count) {
                        target = position + mColumns;
                    } else if (position / mColumns < (count - 1) / mColumns) {
                        target = count - 1; // into a shorter last row
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    View item = itemAt(position);
                    if (item == null) break;
                    if (event.getAction() == KeyEvent.ACTION_UP && mItemListener != null) {
                        mItemListener.onItemClick(this, item, position);
                    }
                    return true;
            }
            if (target >= 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                select(target);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void select(int position) {
        if (position == mSelected) return;
        notifyPreSelected();
        mSelected = position;
        View item = itemAt(position);
        if (item != null) {
            item.requestFocus();
            notifySelected(item);
        } else {
            // Hold focus on the grid itself until the item is laid out.
            mFocusPending = true;
            super.requestFocus(FOCUS_DOWN, null);
        }
        scrollToPosition(position);
    }

    private View itemAt(int position) {
        return getLayoutManager().findViewByPosition(position);
    }

    private void notifyPreSelected() {
        View old = getSelectedPosition() < 0 ? null : itemAt(getSelectedPosition());
        if (mItemListener != null && old != null) mItemListener.onItemPreSelected(this, old, getSelectedPosition());
    }

    private void notifySelected(View item) {
        if (mItemListener != null) mItemListener.onItemSelected(this, item, mSelected);
        if (mLoadMoreListener != null && mHasMore && !mLoading && mSelected >= getItemCount() - mColumns) {
            mLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }
}
