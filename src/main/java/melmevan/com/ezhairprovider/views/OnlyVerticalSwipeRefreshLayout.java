/*
 * Stops the refresh layout from intercepting a gesture once its horizontal travel exceeds the
 * system touch slop, so horizontal swipes reach the child views. Vertical movement within the slop
 * is still handled by the base SwipeRefreshLayout.
 */
package melmevan.com.ezhairprovider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Customized swipe layout, which does not perform vertical swipe when swipe is horizontal
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * The scaled touch slop in pixels, which is the horizontal distance that marks a drag as
     * horizontal.
     */
    private int touchSlop;
    private float touchStartX;
    private boolean isHorizontalDrag;

    public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MotionEvent downEvent = MotionEvent.obtain(event);
                this.touchStartX = downEvent.getX();
                // The flag is reset on each ACTION_DOWN, so every gesture starts out as a
                // candidate for refresh.
                this.isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(event.getX() - this.touchStartX);
                // For example, with a slop of 24 and a start x of 100, a move to x 130 gives a
                // delta of 30 and marks the drag horizontal. After that, every move in the gesture
                // returns false without calling super, even if the finger comes back.
                if (this.isHorizontalDrag || deltaX > this.touchSlop) {
                    this.isHorizontalDrag = true;
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
