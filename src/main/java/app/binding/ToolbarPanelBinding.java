/*
 * Binds a LinearLayout root to a menu button, a toolbar, a title and a panel. inflate builds the
 * root from a layout resource and passes it to bind, which checks the four children in that order
 * and throws with the first absent id's resource name instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuView;

import util.ViewFinder;

/**
 * Toolbar panel binding.
 */
public final class ToolbarPanelBinding {

    private final LinearLayout root;

    /**
     * Read from the same id, with the same cast, as ToolbarTextBinding's footer, and the other
     * three ids match too, so bind accepts a root of either layout; only inflate's layout resource
     * tells the two apart.
     */
    public final LinearLayout panel;
    public final MaterialMenuView menuView;
    public final TextView title;
    public final Toolbar toolbar;

    private ToolbarPanelBinding(
            final LinearLayout root,
            final MaterialMenuView menuView,
            final Toolbar toolbar,
            final TextView title,
            final LinearLayout panel) {
        this.root = root;
        this.menuView = menuView;
        this.toolbar = toolbar;
        this.title = title;
        this.panel = panel;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarPanelBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // false returns the layout root itself for bind; attachToParent is carried out by addView,
        // which needs a non-null parent.
        final View view = inflater.inflate(2131492959, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ToolbarPanelBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296307;
        // missingId is set just before each lookup, so a missing title after a found menu button
        // and toolbar is reported by the title's id.
        final MaterialMenuView menuView = (MaterialMenuView) ViewFinder.find(view, 2131296307);
        if (menuView != null) {
            missingId = 2131297416;
            final Toolbar toolbar = (Toolbar) ViewFinder.find(view, 2131297416);
            if (toolbar != null) {
                missingId = 2131297532;
                final TextView title = (TextView) ViewFinder.find(view, 2131297532);
                if (title != null) {
                    missingId = 2131297677;
                    final LinearLayout panel = (LinearLayout) ViewFinder.find(view, 2131297677);
                    if (panel != null) {
                        return new ToolbarPanelBinding((LinearLayout) view, menuView, toolbar, title, panel);
                    }
                }
            }
        }

       throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
