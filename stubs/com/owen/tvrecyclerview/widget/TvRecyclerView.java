// Stand-in for TvRecyclerView of the TvRecyclerView library.
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TvRecyclerView extends RecyclerView {

    /** the item losing the selection is reported first */
    public interface OnItemListener {
        default void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
        }

        void onItemSelected(TvRecyclerView parent, View itemView, int position);
    }

    /** true consumes the key */
    public interface OnInBorderKeyEventListener {
        boolean onInBorderKeyEvent(int direction, View focused);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public int mHorizontalSpacingWithMargins, mVerticalSpacingWithMargins;
    private int selected, loadMoreBeforehandCount, askedAtCount = -1;
    private boolean focusPending, hasMoreData;
    private OnItemListener itemListener;
    private OnInBorderKeyEventListener borderListener;
    private OnLoadMoreListener loadMoreListener;

    public TvRecyclerView(Context context) {
        this(context, null);
    }

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect out, View view, RecyclerView parent, State state) {
                int position = parent.getChildLayoutPosition(view), span = spanCount(), column = position % span;
                int h = mHorizontalSpacingWithMargins, v = mVerticalSpacingWithMargins;
                if (isHorizontal()) {
                    out.set(position == 0 ? 0 : h, 0, 0, 0);
                } else {
                    // grid columns share the gaps so that every column keeps the same width
                    out.set(column * h / span, position < span ? 0 : v, h - (column + 1) * h / span, 0);
                }
            }
        });
    }

    public void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    public void setOnInBorderKeyEventListener(OnInBorderKeyEventListener listener) {
        borderListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreBeforehandCount(int count) {
        loadMoreBeforehandCount = count;
    }

    public void setHasMoreData(boolean hasMore) {
        hasMoreData = hasMore;
        askedAtCount = -1;
    }

    public void setSelection(int position) {
        selected = position;
        scrollToPosition(position);
        View view = findViewAt(position);
        if (view != null && hasFocus()) {
            view.requestFocus();
        } else {
            focusPending = hasFocus();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // the list holds focus when it got it while empty: its selected item takes it over
        if (focusPending || isFocused()) {
            View view = findViewAt(selected);
            if (view != null) {
                focusPending = false;
                view.requestFocus();
            }
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view = findViewAt(selected);
        return view != null && view.requestFocus() || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        View view = hasFocus() ? null : findViewAt(selected);
        int before = views.size();
        if (view != null) {
            view.addFocusables(views, direction, focusableMode);
        }
        if (views.size() == before) {
            super.addFocusables(views, direction, focusableMode);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        View old = getFocusedChild();
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (child == old || position == NO_POSITION) {
            return;
        }
        if (old != null && itemListener != null) {
            itemListener.onItemPreSelected(this, old, getChildAdapterPosition(old));
        }
        selected = position;
        if (itemListener != null) {
            itemListener.onItemSelected(this, child, position);
        }
        int count = getAdapter().getItemCount();
        if (loadMoreListener != null && hasMoreData && count != askedAtCount && position >= count - 1 - loadMoreBeforehandCount) {
            askedAtCount = count;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        View child = getFocusedChild();
        int direction = direction(event.getKeyCode());
        if (event.getAction() != KeyEvent.ACTION_DOWN || direction == 0 || child == null) {
            return false;
        }
        int next = nextPosition(getChildAdapterPosition(child), direction);
        if (next != NO_POSITION) {
            setSelection(next);
            return true;
        }
        return borderListener != null && borderListener.onInBorderKeyEvent(direction, findFocus());
    }

    private static int direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: return FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_UP: return FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_DOWN: return FOCUS_DOWN;
            default: return 0;
        }
    }

    private int nextPosition(int position, int direction) {
        int count = getAdapter().getItemCount(), span = spanCount(), next;
        boolean horizontal = isHorizontal();
        if (direction == FOCUS_LEFT) {
            next = horizontal || span > 1 && position % span > 0 ? position - 1 : NO_POSITION;
        } else if (direction == FOCUS_RIGHT) {
            next = horizontal || span > 1 && position % span < span - 1 ? position + 1 : NO_POSITION;
        } else if (horizontal) {
            next = NO_POSITION;
        } else if (direction == FOCUS_UP) {
            next = position - span;
        } else {
            // down from a row above the last ends on the last item when the column below is empty
            next = position + span < count ? position + span : position / span < (count - 1) / span ? count - 1 : NO_POSITION;
        }
        return next >= 0 && next < count ? next : NO_POSITION;
    }

    private int spanCount() {
        return getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) getLayoutManager()).getSpanCount() : 1;
    }

    private boolean isHorizontal() {
        return getLayoutManager() instanceof LinearLayoutManager && spanCount() == 1
                && ((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL;
    }

    private View findViewAt(int position) {
        return getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
    }
}
