/*
 * Binds a LinearLayout root to a menu button, a toolbar, a title, a web view and a panel. inflate
 * creates the root from a layout resource and hands it to bind, which finds the five children in
 * that order and returns a binding only when every one is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuView;

import util.ViewFinder;

/**
 * Toolbar web binding.
 */
public final class ToolbarWebBinding {

    private final LinearLayout root;

    public final LinearLayout panel;
    public final MaterialMenuView menuView;
    public final TextView title;
    public final Toolbar toolbar;
    /**
     * The only lookup here whose id is not also read by ToolbarPanelBinding and
     * ToolbarTextBinding; the other four use the same ids and classes as theirs.
     */
    public final WebView webView;

    private ToolbarWebBinding(
            final LinearLayout root,
            final MaterialMenuView menuView,
            final Toolbar toolbar,
            final TextView title,
            final WebView webView,
            final LinearLayout panel) {
        this.root = root;
        this.menuView = menuView;
        this.toolbar = toolbar;
        this.title = title;
        this.webView = webView;
        this.panel = panel;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ToolbarWebBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                            final boolean attachToParent) {
        // false returns the layout root for bind to cast; attachToParent is applied afterwards by
        // addView, so parent must be non-null in that case.
        final View view = inflater.inflate(2131492967, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ToolbarWebBinding bind(final View view) {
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
                    missingId = 2131297676;
                    // Because the web view is checked before the panel, a layout lacking both
                    // reports the web view's id.
                    final WebView webView = (WebView) ViewFinder.find(view, 2131297676);
                    if (webView != null) {
                        missingId = 2131297677;
                        final LinearLayout panel = (LinearLayout) ViewFinder.find(view, 2131297677);
                        if (panel != null) {
                            return new ToolbarWebBinding((LinearLayout) view, menuView, toolbar, title, webView, panel);
                        }
                    }
                }
            }
        }

        // getResourceName converts missingId into the absent view's resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
