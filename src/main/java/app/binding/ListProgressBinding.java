/*
 * Binds a ConstraintLayout root to its progress bar, title text and list. inflate builds the root
 * from a layout resource and forwards it to bind, which looks the three children up in that order
 * and returns a binding only when all are present; otherwise it throws with the name of the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

/**
 * View binding for a layout with a progress bar, a text view and a list.
 */
public final class ListProgressBinding {

    /**
     * bind casts the view it receives to ConstraintLayout, so a root of any other class fails with
     * ClassCastException rather than the missing-view exception.
     */
    private final ConstraintLayout root;

    public final ListView list;
    public final ProgressBar progressBar;
    public final TextView title;

    private ListProgressBinding(
            final ConstraintLayout root,
            final ProgressBar progressBar,
            final TextView title,
            final ListView list) {
        this.root = root;
        this.progressBar = progressBar;
        this.title = title;
        this.list = list;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ListProgressBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                              final boolean attachToParent) {
        // Passing false here keeps the returned view the layout root; attachToParent is honoured
        // afterwards by addView, which needs a non-null parent.
        final View view = inflater.inflate(2131492999, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static ListProgressBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296921;
        // A view found under this id but of another class fails at the cast, not at the null
        // check.
        final ProgressBar progressBar = (ProgressBar) ViewFinder.find(view, 2131296921);
        if (progressBar != null) {
            missingId = 2131297344;
            final TextView title = (TextView) ViewFinder.find(view, 2131297344);
            if (title != null) {
                missingId = 2131297345;
                final ListView list = (ListView) ViewFinder.find(view, 2131297345);
                if (list != null) {
                    return new ListProgressBinding((ConstraintLayout) view, progressBar, title, list);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
