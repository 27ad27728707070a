/*
 * Binds the refresh_list layout, a LinearLayout root holding a SwipeRefreshLayout and a
 * LinearLayout list container. inflate creates the tree from R.layout.refresh_list and passes it
 * to bind. bind fetches both children by ID and returns the holder, or throws a
 * NullPointerException naming the first ID not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import melmevan.com.ezhairprovider.R;

public final class RefreshListBinding {
    private final LinearLayout rootLayout;
    /**
     * Declared as the androidx SwipeRefreshLayout, so any subclass of it at this ID also passes
     * the typed assignment.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout listContainer;
    private RefreshListBinding(
            LinearLayout rootLayout,
            SwipeRefreshLayout swipeRefresh,
            LinearLayout listContainer) {
        this.rootLayout = rootLayout;
        this.swipeRefresh = swipeRefresh;
        this.listContainer = listContainer;
    }
    public static RefreshListBinding bind(View root) {
        int id;
        missingId: {
            // swipe_refresh is checked first, so it is the one reported if both children are
            // missing.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.list_container;
            LinearLayout listContainer = ViewBindings.findChildViewById(root, id);
            if (listContainer == null) {
                break missingId;
            }
            // Casting root to LinearLayout throws ClassCastException for any other root type.
            return new RefreshListBinding((LinearLayout) root, swipeRefresh, listContainer);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated LinearLayout is returned and bound. addView
        // afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
