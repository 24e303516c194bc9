// Stand-in for the pull-to-refresh library's layout (not served by any registry): a pull down, started
// while its content is scrolled to the top, starts a refresh and calls the listener.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class PullToRefreshLayout extends FrameLayout {
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    private boolean contentAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null || !child.canScrollVertically(-1);
    }

    // The whole pull is followed here, since the content may disallow interception once it starts scrolling.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handle(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private void handle(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = contentAtTop() ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            float distance = event.getY() - downY;
            if (downY >= 0 && !refreshing && distance > getHeight() / 4f && distance > 0) {
                downY = -1;
                refreshing = true;
                if (listener != null) {
                    listener.onRefreshStarted(this);
                }
            }
            break;
        default:
            downY = -1;
        }
    }
}
