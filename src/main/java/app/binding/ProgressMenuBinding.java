/*
 * Binds a LinearLayout root to a menu button, a progress bar and a content frame. inflate creates
 * the root from a layout resource and passes it to bind; bind checks the three children in that
 * order and throws, naming the first absent id, instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.balysv.materialmenu.MaterialMenuView;

import util.ViewFinder;

/**
 * View binding for a layout with a menu button, a progress bar and a content frame.
 */
public final class ProgressMenuBinding {

    private final LinearLayout root;

    public final MaterialMenuView menuView;
    public final ProgressBar progressBar;
    /**
     * Looked up with the same id that the toolbar bindings read as a LinearLayout; here the cast
     * requires a FrameLayout, so the view under that id in this layout must be one.
     */
    public final FrameLayout frame;

    private ProgressMenuBinding(
            final LinearLayout root,
            final MaterialMenuView menuView,
            final ProgressBar progressBar,
            final FrameLayout frame) {
        this.root = root;
        this.menuView = menuView;
        this.progressBar = progressBar;
        this.frame = frame;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProgressMenuBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // attachToParent true with a null parent fails at the addView call below.
        final View view = inflater.inflate(2131492989, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ProgressMenuBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296312;
        final MaterialMenuView menuView = (MaterialMenuView) ViewFinder.find(view, 2131296312);

        if (menuView != null) {
            missingId = 2131297177;
            final ProgressBar progressBar = (ProgressBar) ViewFinder.find(view, 2131297177);
            if (progressBar != null) {
                missingId = 2131297677;
                final FrameLayout frame = (FrameLayout) ViewFinder.find(view, 2131297677);
                if (frame != null) {
                    return new ProgressMenuBinding((LinearLayout) view, menuView, progressBar, frame);
                }
            }
        }

        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
