/*
 * Drops clicks that arrive within 600 ms of the previous one and passes the rest to
 * onDebouncedClick after a 200 ms pause.
 */
package app.ui.widget;

import android.os.SystemClock;
import android.view.View;

public abstract class DebounceClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public final void onClick(View source) {
        long currentTime = SystemClock.uptimeMillis();
        long elapsedTime = currentTime - lastClickTime;
        // Updated even for dropped clicks, so tapping steadily faster than 600 ms apart keeps
        // suppressing.
        lastClickTime = currentTime;
        if (elapsedTime <= 600)
            return;
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        onDebouncedClick(source);
    }

    public abstract void onDebouncedClick(View source);
}
