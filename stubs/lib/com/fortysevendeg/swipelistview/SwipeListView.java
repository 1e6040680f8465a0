// Stand-in for 47deg's SwipeListView (not served by the registries here): a ListView whose rows
// have a front view (id "front", "foregroundView" or "swipeBackground") over a back view; a horizontal swipe opens a row, a further swipe
// or dismiss() removes it, and the owner hears of each through its SwipeListViewListener.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class SwipeListView extends ListView {
    private SwipeListViewListener listener;
    private int openedPosition = INVALID_POSITION;
    private float downX;
    private int downPosition = INVALID_POSITION;

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.listener = listener;
    }

    /** Makes a reused row view show its front again and answer clicks for the given position. */
    public void recycle(View rowView, final int position) {
        View front = frontOf(rowView);
        front.setTranslationX(0f);
        front.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickFrontView(position);
            }
        });
    }

    /** Removes the row: the owner drops the item when it hears onDismiss. */
    public void dismiss(int position) {
        if (openedPosition == position) {
            openedPosition = INVALID_POSITION;
        }
        if (listener != null) {
            listener.onDismiss(position, false);
        }
    }

    public void closeAnimate(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row != null) {
            frontOf(row).setTranslationX(0f);
        }
        if (openedPosition == position) {
            openedPosition = INVALID_POSITION;
        }
        if (listener != null) {
            listener.onClosed(position, true);
        }
    }

    public void closeOpenedItems() {
        if (openedPosition != INVALID_POSITION) {
            closeAnimate(openedPosition);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downPosition = pointToPosition((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (downPosition != INVALID_POSITION && Math.abs(dx) > getWidth() / 3f) {
                    View row = getChildAt(downPosition - getFirstVisiblePosition());
                    if (openedPosition == downPosition) {
                        dismiss(downPosition);
                        return true;
                    }
                    // Other open rows stay open: an open row is the owner's pending action on it.
                    if (row != null) {
                        frontOf(row).setTranslationX(-row.getWidth() / 2f);
                    }
                    openedPosition = downPosition;
                    if (listener != null) {
                        listener.onOpened(downPosition, dx > 0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The sliding view of a row: the first of the ids "front", "foregroundView", "swipeBackground" it holds. */
    private View frontOf(View row) {
        for (String name : new String[]{"front", "foregroundView", "swipeBackground"}) {
            int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
            View front = id == 0 ? null : row.findViewById(id);
            if (front != null) {
                return front;
            }
        }
        return row;
    }
}
