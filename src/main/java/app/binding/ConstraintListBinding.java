/*
 * Binds the constraint_list layout, a ConstraintLayout root around one LinearLayout found by the
 * ID container_layout. inflate builds the tree and passes it to bind, which throws naming that ID
 * if the child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import melmevan.com.ezhairprovider.R;

public final class ConstraintListBinding {
    private final ConstraintLayout root;
    public final LinearLayout containerLayout;
    private ConstraintListBinding(
            ConstraintLayout root,
            LinearLayout containerLayout) {
        this.root = root;
        this.containerLayout = containerLayout;
    }
    public static ConstraintListBinding bind(View root) {
        int id;
        missingId: {
            // With a single lookup, any NullPointerException from bind names container_layout.
            id = R.id.container_layout;
            LinearLayout containerLayout = ViewBindings.findChildViewById(root, id);
            if (containerLayout == null) {
                break missingId;
            }
            // The cast ties bind to this layout: a root that is not a ConstraintLayout throws
            // ClassCastException.
            return new ConstraintListBinding((ConstraintLayout) root, containerLayout);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static ConstraintListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching happens after inflation, so the inflated root rather than the parent is bound.
        // A true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.constraint_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public ConstraintLayout getRoot() {
        return root;
    }
}
