/*
 * Holds typed references to the views of the button_row layout, a LinearLayout root with three
 * buttons and a text input. Both inflate overloads build the view tree and pass it to bind, which
 * resolves each required child by ID and either returns a filled holder or throws, naming the
 * first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import melmevan.com.ezhairprovider.R;

public final class ButtonRowBinding {
    /**
     * Kept private so callers reach it only through getRoot; it is the view passed to bind itself,
     * not a child found by ID.
     */
    private final LinearLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final EditText inputText;
    private ButtonRowBinding(
            LinearLayout rootLayout,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            EditText inputText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.inputText = inputText;
    }
    public static ButtonRowBinding bind(View root) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the child
        // that was null. Lookups run in field order, so if several are missing, firstButton is
        // reported before inputText.
        missingId: {
            id = R.id.firstButton;
            Button firstButton = ViewBindings.findChildViewById(root, id);
            if (firstButton == null) {
                break missingId;
            }
            id = R.id.secondButton;
            Button secondButton = ViewBindings.findChildViewById(root, id);
            if (secondButton == null) {
                break missingId;
            }
            id = R.id.thirdButton;
            Button thirdButton = ViewBindings.findChildViewById(root, id);
            if (thirdButton == null) {
                break missingId;
            }
            id = R.id.inputText;
            EditText inputText = ViewBindings.findChildViewById(root, id);
            if (inputText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if root is not a LinearLayout, so bind only suits
            // this layout's root.
            return new ButtonRowBinding((LinearLayout) root, firstButton, secondButton, thirdButton, inputText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static ButtonRowBinding inflate(LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }
    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned and bound.
        // Attaching is done afterwards by addView, which needs a non-null parent when the flag is
        // true.
        View root = inflater.inflate(R.layout.button_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
