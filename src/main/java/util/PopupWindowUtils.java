package util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Keeps a popup that is already showing within the visible part of its screen.
 */
public final class PopupWindowUtils {

    private PopupWindowUtils() {
    }

    /**
     * Shrinks the popup's width and height to the visible display frame of the window it is
     * shown over (status and navigation bars left out). A popup that is not showing, or already
     * fits, is left as it is.
     */
    public static void fit(PopupWindow popupWindow) {
        View content = popupWindow.getContentView();
        if (!popupWindow.isShowing() || content == null) {
            return;
        }
        Rect frame = new Rect();
        content.getRootView().getWindowVisibleDisplayFrame(frame);
        DisplayMetrics metrics = content.getResources().getDisplayMetrics();
        int maxWidth = frame.width() > 0 ? frame.width() : metrics.widthPixels;
        int maxHeight = frame.height() > 0 ? frame.height() : metrics.heightPixels;
        int width = popupWindow.getWidth();
        int height = popupWindow.getHeight();
        // Negative sizes are MATCH_PARENT / WRAP_CONTENT: those follow the window by themselves.
        int fittedWidth = width > maxWidth ? maxWidth : width;
        int fittedHeight = height > maxHeight ? maxHeight : height;
        if (fittedWidth != width || fittedHeight != height) {
            popupWindow.update(fittedWidth, fittedHeight);
        }
    }
}
