/*
 * Tracks how far a toolbar is scrolled off, kept between 0 and the theme's action bar height in
 * pixels, and reports it to onOffsetChanged on each scroll event.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import melmevan.com.ezhairprovider.R;

public abstract class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    private int toolbarHeight;

    private int offset = 0;

    public ToolbarScrollListener(@NonNull Context context) {
        toolbarHeight = readActionBarHeight(context);
    }


    private void clampOffset() {
        if (offset > toolbarHeight) {
            offset = toolbarHeight;
        } else if (offset < 0) {
            offset = 0;
        }
    }

    abstract public void onOffsetChanged(int offset);

    /**
     * Reads the theme's actionBarSize in pixels, truncated to an int; 0 when the attribute is
     * absent.
     */
    public static int readActionBarHeight(Context context) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        float value = typedArray.getDimension(0, 0);
        typedArray.recycle();
        return (int) value;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The offset is clamped before it is reported and dy is added afterwards, so the reported
        // value lags one event. With height 56, offset 50 and dy 20, 50 is reported and offset
        // becomes 70; the next event reports 56.
        clampOffset();

        onOffsetChanged(offset);

        if (offset < toolbarHeight && dy > 0
                || (offset > 0 && dy < 0)) {
            offset += dy;
        }
    }
}
