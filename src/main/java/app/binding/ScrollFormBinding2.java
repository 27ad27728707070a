/*
 * Binds the scroll_form layout, a ScrollView root with an image, two text inputs, a title text and
 * a submit button. inflate builds the tree from R.layout.scroll_form and hands it to bind. bind
 * checks the five children in field order and either returns a holder whose fields all point into
 * that tree, or throws naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import melmevan.com.ezhairprovider.R;

public final class ScrollFormBinding2 {
    /**
     * The ScrollView given to bind, reached through getRoot.
     */
    private final ScrollView root;
    public final ImageView imageView;
    public final EditText nameInput;
    public final TextView titleText;
    public final EditText descInput;
    public final Button submitButton;
    private ScrollFormBinding2(
            ScrollView root,
            ImageView imageView,
            EditText nameInput,
            TextView titleText,
            EditText descInput,
            Button submitButton) {
        this.root = root;
        this.imageView = imageView;
        this.nameInput = nameInput;
        this.titleText = titleText;
        this.descInput = descInput;
        this.submitButton = submitButton;
    }
    public static ScrollFormBinding2 bind(View root) {
        int id;
        // id is set before each lookup so that a break leaves it naming the child that was null.
        // For example, if only descInput is absent, the first three lookups pass and the message
        // names descInput.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.nameInput;
            EditText nameInput = ViewBindings.findChildViewById(root, id);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.descInput;
            EditText descInput = ViewBindings.findChildViewById(root, id);
            if (descInput == null) {
                break missingId;
            }
            id = R.id.submitButton;
            Button submitButton = ViewBindings.findChildViewById(root, id);
            if (submitButton == null) {
                break missingId;
            }
            // The cast to ScrollView runs only after all five lookups pass, so a missing child is
            // reported before a wrong root type.
            return new ScrollFormBinding2((ScrollView) root, imageView, nameInput, titleText, descInput, submitButton);
        }
        String missingId = root.getResources().getResourceName(id);
        // A NullPointerException carrying the full resource name of the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static ScrollFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated ScrollView is returned and bound. parent must
        // be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public ScrollView getRoot() {
        return root;
    }
}
