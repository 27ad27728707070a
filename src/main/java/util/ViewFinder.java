package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the views of the hand-written bindings in app/binding by their numeric ids.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Searches the descendants of root, not root itself, and returns the first view with the id,
     * or null when root has none (or is not a ViewGroup).
     */
    public static View find(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
