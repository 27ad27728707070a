/*
 * Changes whether the app bar treats a fling as already consumed. For a fling from a RecyclerView
 * with negative velocityY, it reports consumed only when the first laid-out child's adapter
 * position is above 3. Every other fling passes its own consumed flag through unchanged.
 */
package melmevan.com.ezhairprovider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        boolean isSuccess;
        if (target instanceof RecyclerView && velocityY < 0) {
            RecyclerView RecyclerView = (RecyclerView) target;
            int firstPosition = RecyclerView.getChildAdapterPosition(RecyclerView.getChildAt(0));
            // For example, a first child at position 5 gives true and one at position 2 gives
            // false. The chosen value is what the base onNestedFling then receives.
            isSuccess = firstPosition > 3;
        } else {
            isSuccess = consumed;
        }
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, isSuccess);
    }
}
