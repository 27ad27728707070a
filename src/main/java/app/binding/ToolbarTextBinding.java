/*
 * Binds a LinearLayout root to a menu button, a toolbar, a title and a footer. inflate builds the
 * root from a layout resource and forwards it to bind; bind looks the four children up in order
 * and constructs the binding only when all are present.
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
 * Toolbar text binding.
 */
public final class ToolbarTextBinding {

    private final LinearLayout root;

    /**
     * Fetched by the id that ToolbarPanelBinding reads as its panel, and cast to LinearLayout the
     * same way; the other three lookups also match, so bind cannot tell the two layouts apart.
     */
    public final LinearLayout footer;
    public final MaterialMenuView menuView;
    public final TextView title;
    public final Toolbar toolbar;

    private ToolbarTextBinding(
            final LinearLayout root,
            final MaterialMenuView menuView,
            final Toolbar toolbar,
            final TextView title,
            final LinearLayout footer) {
        this.root = root;
        this.menuView = menuView;
        this.toolbar = toolbar;
        this.title = title;
        this.footer = footer;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                             final boolean attachToParent) {
        // Inflating without attaching returns the layout's root for bind; attaching happens
        // through addView and fails for a null parent.
        final View view = inflater.inflate(2131492943, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ToolbarTextBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296307;
        final MaterialMenuView menuView = (MaterialMenuView) ViewFinder.find(view, 2131296307);
        if (menuView != null) {
            missingId = 2131297416;
            final Toolbar toolbar = (Toolbar) ViewFinder.find(view, 2131297416);
            if (toolbar != null) {
                missingId = 2131297532;
                final TextView title = (TextView) ViewFinder.find(view, 2131297532);
                if (title != null) {
                    missingId = 2131297677;
                    final LinearLayout footer = (LinearLayout) ViewFinder.find(view, 2131297677);
                    if (footer != null) {
                        return new ToolbarTextBinding((LinearLayout) view, menuView, toolbar, title, footer);
                    }
                }
            }
        }

        // Thrown at the first absent child, with getResourceName giving its readable resource
        // name; the later children are not looked up.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
