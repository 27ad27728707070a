/*
 * Binds a ScrollView root to an input field and a button; inflate builds the root from a layout
 * resource and hands it to bind, which returns a binding only when both children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import util.ViewFinder;

/**
 * View binding for a scrollable layout with an input field and a button.
 */
public final class ScrollFormBinding {

    /**
     * The view passed to bind; casting it to ScrollView fails for a root of any other class.
     */
    private final ScrollView root;

    public final Button button;
    public final EditText input;

    private ScrollFormBinding(
            final ScrollView root,
            final EditText input,
            final Button button) {
        this.root = root;
        this.input = input;
        this.button = button;
    }

    public ScrollView getRoot() {
        return root;
    }

    public static ScrollFormBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // false keeps the returned view the layout root; attachToParent is applied by addView,
        // which needs a non-null parent.
        final View view = inflater.inflate(2131493009, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ScrollFormBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296686;
        // If the input is missing the button is never looked up, and the message names the input's
        // id.
        final EditText input = (EditText) ViewFinder.find(view, 2131296686);
        if (input != null) {
            missingId = 2131296687;
            final Button button = (Button) ViewFinder.find(view, 2131296687);
            if (button != null) {
                return new ScrollFormBinding((ScrollView) view, input, button);
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
