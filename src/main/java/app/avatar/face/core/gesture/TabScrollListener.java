package app.avatar.face.core.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Gesture listener for the page area: a scroll over the pages scrolls the tab strip along.
 */
public class TabScrollListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * The tab strip that follows the page area's horizontal scrolls.
     */
    private final HorizontalScrollView scrollView;

    public TabScrollListener(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /** Scrolls the strip by the horizontal distance; returns false so the pager still gets the move. */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The cast truncates toward zero, so a move under one pixel (say 0.7) leaves the strip
        // still.
        scrollView.scrollBy((int) distanceX, 0);
        return false;
    }
}
