/*
 * Vertical layout that turns a downward drag into a refresh request, as long as the drag began
 * while its child list was scrolled to the top. onInterceptTouchEvent records the start point on
 * touch-down and claims the touch stream once the finger moves down; from then on onTouchEvent
 * drives the header text and visibility. Releasing beyond a density-scaled distance calls the
 * listener. startY doubles as the gesture flag: -1 means no pull is under way, and every release
 * or cancel resets it.
 */
package com.norsazo.cooper.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsazo.cooper.R;

/**
 * Holds a header and a list. Pulling the list down from its top shows the header; pulling past
 * the threshold and releasing asks the listener to refresh.
 */
public class PullRefreshContainerView extends LinearLayout {

    public interface OnActionListener {
        void performListPullAction();
    }

    private OnActionListener actionListener;
    private TextView header;
    private float startY = -1;
    private boolean pastThreshold;

    public PullRefreshContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullRefreshContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = new TextView(getContext());
        header.setGravity(android.view.Gravity.CENTER);
        header.setVisibility(GONE);
        // Added at index 0 so the header sits above the inflated list; this is done here because
        // children from the layout exist only once inflation has finished.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int getThreshold() {
        // 64 dp converted to pixels, e.g. 128 px at density 2.0; the cast drops any fraction.
        return (int) (64 * getResources().getDisplayMetrics().density);
    }

    private boolean isListAtTop() {
        View list = findViewById(android.R.id.list);
        // Without an AbsListView under the list id, the content counts as always at the top, so
        // any downward drag can start a pull.
        if (!(list instanceof AbsListView)) {
            return true;
        }
        AbsListView absListView = (AbsListView) list;
        // An empty list, or a first row whose top edge is not scrolled above the list's top, means
        // the list cannot scroll further up.
        return absListView.getChildCount() == 0
                || (absListView.getFirstVisiblePosition() == 0 && absListView.getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A touch that begins with the list scrolled down gets -1, so that gesture never
            // becomes a pull.
            startY = isListAtTop() ? event.getY() : -1;
            pastThreshold = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && startY >= 0) {
            // Only downward moves are taken; upward moves stay with the list so it can scroll
            // normally.
            return event.getY() - startY > 0 && isListAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (startY < 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float distance = event.getY() - startY;
                // Recomputed on every move, so dragging back under the threshold before lifting
                // cancels the refresh.
                pastThreshold = distance > getThreshold();
                header.setVisibility(distance > 0 ? VISIBLE : GONE);
                header.setText(pastThreshold ? R.string.label_release_to_refresh : R.string.label_pull_to_refresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                header.setVisibility(GONE);
                // A cancel hides the header but never refreshes; only a real lift past the
                // threshold does.
                if (pastThreshold && event.getActionMasked() == MotionEvent.ACTION_UP && actionListener != null) {
                    actionListener.performListPullAction();
                }
                startY = -1;
                pastThreshold = false;
                return true;
            default:
                return true;
        }
    }
}
