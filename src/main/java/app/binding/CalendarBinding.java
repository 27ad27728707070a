/*
 * Holds the views of one inflated layout: a loading frame, a title, a toolbar, a menu button and a
 * week calendar. inflate creates the root from a layout resource and hands it to bind, and bind
 * can also be called on a root that already exists. bind finds the five children by id in a fixed
 * order and runs the private constructor only after all are found, so every public field of an
 * instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alamkanak.weekview.WeekView;
import com.balysv.materialmenu.MaterialMenuView;

import util.ViewFinder;

/**
 * View binding for a layout with a toolbar and a week calendar view.
 */
public final class CalendarBinding {

    /**
     * Set from the view given to bind, cast to LinearLayout; a root of another class makes bind
     * throw ClassCastException.
     */
    private final LinearLayout root;

    public final FrameLayout loadingView;
    public final MaterialMenuView menuView;
    public final Toolbar toolbar;
    public final TextView title;
    public final WeekView calendar;

    private CalendarBinding(
            final LinearLayout root,
            final FrameLayout frame,
            final TextView title,
            final Toolbar toolbar,
            final MaterialMenuView menuView,
            final WeekView calendar) {
        this.root = root;
        this.loadingView = frame;
        this.title = title;
        this.toolbar = toolbar;
        this.menuView = menuView;
        this.calendar = calendar;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflating with attachToParent false makes the inflater return the layout's own root, which
     * bind needs, while parent still supplies layout parameters; attaching is then done by
     * addView, so parent must be non-null when attachToParent is true.
     */
    public static CalendarBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(2131492958, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static CalendarBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296677;
        // missingId is updated before every lookup, so it names the one that came back null: if
        // the frame and title are found but the toolbar is not, the message names the toolbar's
        // id.
        final FrameLayout frame = (FrameLayout) ViewFinder.find(view, 2131296677);
        if (frame != null) {
            missingId = 2131297023;
            final TextView title = (TextView) ViewFinder.find(view, 2131297023);
            if (title != null) {
                missingId = 2131297416;
                final Toolbar toolbar = (Toolbar) ViewFinder.find(view, 2131297416);
                if (toolbar != null) {
                    missingId = 2131297423;
                    final MaterialMenuView menuView = (MaterialMenuView) ViewFinder.find(view, 2131297423);
                    if (menuView != null) {
                        missingId = 2131297679;
                        final WeekView calendar = (WeekView) ViewFinder.find(view, 2131297679);
                        if (calendar != null) {
                            return new CalendarBinding((LinearLayout) view, frame, title, toolbar, menuView, calendar);
                        }
                    }
                }
            }
        }

        // Reached at the first null lookup; the children after it are never searched.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
