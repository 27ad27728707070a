package melmevan.com.ezhairprovider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeightWrappingViewPager extends ViewPager {

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the viewpager height to the height of its first child.
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // query mode
        boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;
        // Only a wrap_content height (AT_MOST) is rewrapped. EXACTLY and UNSPECIFIED keep the
        // first measure.
        if (!wrapHeight) {
            // height is not wrapped, keep the first measure
            return;
        }

        // wrap mode, measure by the first child
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Width is fixed to the first-pass result so the child wraps only in height, capped by the
        // first-pass height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

        // get first child
        View currChild = getChildAt(0);
        // With no child, the second pass reuses the first-pass height.
        if (null != currChild) {
            // measure the child with at_most so its height can wrap its content
            currChild.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            height = currChild.getMeasuredHeight();
        }

        // second measure
        super.onMeasure(childWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
