/*
 * Keeps a surrounding horizontal pager and the page from fighting over drags, and reports when
 * scrolling starts and stops. With conflictFix on, onTouchEvent keeps the parent from intercepting
 * on DOWN, for multi-touch and for vertical drags. It lets the parent take a horizontal drag only
 * while atEdge is true, which onOverScrolled sets from clampedX. Scroll changes set
 * lastScrollTime, and a ScrollStopChecker polling every 100 ms reports a stop once no scroll came
 * in the last 100 ms.
 */
package com.evtedex.lib.hybrid.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * 处理WebView与外层ViewPager的滑动冲突：横向滑动到边界时才允许外层拦截，
 * 并通知滚动开始与停止。
 */
public class ScrollConflictWebView extends WebView {

    private boolean conflictFix = false;
    
    public interface OnScrollListener {
        void onScrollStart();
        void onScrollStopped();
    }
    
    private OnScrollListener scrollListener;
    /**
     * -1 means no scroll is in progress; otherwise this holds the time of the latest scroll in
     * milliseconds.
     */
    private long lastScrollTime = -1;
    private float downX, downY;
    private boolean isDragging = false;
    private boolean isHorizontalDrag = false;
    private boolean atEdge = false;
    
    public ScrollConflictWebView(Context context) {
        super(context);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollConflictWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Acts only when the edge state changes. Reaching an edge in the middle of a horizontal
        // drag hands the drag to the parent at once, not on the next move.
        if(clampedX != atEdge) {
            atEdge = clampedX;
            if(isHorizontalDrag && clampedX)
                setViewPagerIntercept(false);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (lastScrollTime == -1) {
            if (scrollListener != null) {
                scrollListener.onScrollStart();
            }
            // Only the first scroll after idle posts a checker; later scrolls just refresh
            // lastScrollTime, which the checker keeps reading.
            postDelayed(new ScrollStopChecker(), 100);
        }
        lastScrollTime = System.currentTimeMillis();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!conflictFix) return super.onTouchEvent(ev);

        final int action = ev.getActionMasked();
        
        // With two or more fingers the parent is kept out, so multi-finger gestures stay with the
        // page.
        if(ev.getPointerCount() > 1) {
            setViewPagerIntercept(true);
            return super.onTouchEvent(ev);
        }
        
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                atEdge = false;
                isDragging = false;
                isHorizontalDrag = false;
                setViewPagerIntercept(true);
                break;
                
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX();
                float dy = ev.getY();
                
                if(!isDragging) {
                    float absDx = Math.abs(dx - downX);
                    float absDy = Math.abs(dy - downY);
                    
                    // A drag starts after 10 px in either axis. Ties count as horizontal, for
                    // example dx 12 and dy 12.
                    if(absDx > 10 || absDy > 10) {
                        isDragging = true;
                        isHorizontalDrag = absDx >= absDy;
                        
                        if(isHorizontalDrag) {
                            // Passing true keeps the parent from intercepting, so the pager gets a
                            // horizontal drag only when atEdge is true.
                            setViewPagerIntercept(!atEdge);
                        }
                        else {
                            setViewPagerIntercept(true);
                        }
                    }
                }
                else if(isHorizontalDrag) {
                    setViewPagerIntercept(!atEdge);
                }
                break;
                
            case MotionEvent.ACTION_UP:
                // Falls through to CANCEL, so both UP and CANCEL release the parent and reset the
                // drag state.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setViewPagerIntercept(false);
                isDragging = false;
                isHorizontalDrag = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setConflictFix(boolean enabled) {
        this.conflictFix = enabled;
    }

    private class ScrollStopChecker implements Runnable {
        @Override
        public void run() {
            // Example with scrolls at 0, 50 and 120 ms: the check near 100 ms sees 50 ms and
            // reposts, the one near 200 ms sees 80 ms and reposts, and the one near 300 ms sees
            // 180 ms and reports the stop.
            if (System.currentTimeMillis() - lastScrollTime > 100) {
                lastScrollTime = -1;
                if (scrollListener != null) {
                    scrollListener.onScrollStopped();
                }
            } else {
                postDelayed(this, 100);
            }
        }
    }
    
    public void setOnScrollStoppedListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }
    
    /**
     * Passes the flag straight to requestDisallowInterceptTouchEvent: true keeps the parent from
     * intercepting, false allows it.
     */
    public void setViewPagerIntercept(boolean intercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(intercept);
        }
    }
}
