/*
 * Binds the header_row layout, a LinearLayout root holding a divider and a label text. Both
 * inflate overloads end in bind, which looks up the two children by ID in order and either returns
 * the holder or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import melmevan.com.ezhairprovider.R;

public final class HeaderRowBinding {
    private final LinearLayout rootLayout;
    /**
     * Typed as a plain View, so any view class at this ID is accepted.
     */
    public final View divider;
    public final TextView labelText;
    private HeaderRowBinding(
            LinearLayout rootLayout,
            View divider,
            TextView labelText) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.labelText = labelText;
    }
    public static HeaderRowBinding bind(View root) {
        int id;
        // The divider is checked before label_text, so if both are missing, the message names
        // divider.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(root, id);
            if (labelText == null) {
                break missingId;
            }
            return new HeaderRowBinding((LinearLayout) root, divider, labelText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static HeaderRowBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }
    public static HeaderRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_row, parent, false);
        // Attaching after inflation keeps the inflated root as the bound view. parent must be
        // non-null here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
