/*
 * Forwards each scroll change of the web view to one optional listener, passing only the new
 * horizontal and vertical scroll offsets.
 */
package com.norsazo.cooper.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scroll position to a listener.
 */
public class ScrollListenableWebView extends WebView {

    public interface ScrollListener {
        void onScrollChanged(int scrollX, int scrollY);
    }

    private ScrollListener scrollListener;

    public ScrollListenableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first; while no listener is set, or after it is set to null,
        // scrolling is not reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t);
        }
    }
}
