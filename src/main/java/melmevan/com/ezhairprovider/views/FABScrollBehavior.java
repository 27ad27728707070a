/*
 * Hides the floating action button while a vertical nested scroll consumes distance in one
 * direction, and shows it again when the scroll goes the other way. The coordinator layout builds
 * this behavior through the (Context, AttributeSet) constructor, whose arguments are ignored.
 */
package melmevan.com.ezhairprovider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABScrollBehavior extends FloatingActionButton.Behavior {


    public FABScrollBehavior(Context context, AttributeSet attrs) {
        super();
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Only a purely vertical axis value is accepted, so onNestedScroll is never called for
        // horizontal or combined-axis scrolls.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }


    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The base behavior runs first; the code below then only adds the hide and show reaction
        // to the consumed vertical distance.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        // Positive dyConsumed means content moved toward its end, and the callback passed to hide
        // sets the button INVISIBLE. Negative dyConsumed calls show.
        if (dyConsumed > 0) {
            child.hide(new FloatingActionButton.OnVisibilityChangedListener(){
                @Override
                public void onHidden(FloatingActionButton fab) {
                    super.onHidden(fab);
                    fab.setVisibility(View.INVISIBLE);
                }
            });
        } else if (dyConsumed < 0) {
            child.show();
        }
    }
}
