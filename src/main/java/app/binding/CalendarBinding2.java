/*
 * Binds the calendar layout. Its ConstraintLayout root holds a CalendarLayout and CalendarView
 * from the haibin calendar library, a FrameLayout container, an avatar image, two text views and
 * an OnlyVerticalSwipeRefreshLayout. inflate creates the tree from R.layout.calendar and passes it
 * to bind, which checks all seven children in turn and returns the holder only when every one
 * exists. All fields are final and set once, so a binding stays tied to the tree it was built
 * from; a new tree needs a new call to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.views.OnlyVerticalSwipeRefreshLayout;

public final class CalendarBinding2 {
    /**
     * Private and exposed through getRoot. Unlike the seven public fields, it is not found by ID
     * but is the argument passed to bind.
     */
    private final ConstraintLayout root;
    public final CalendarLayout calendarLayout;
    public final CalendarView calendarView;
    public final FrameLayout container;
    public final ImageView avatar;
    public final OnlyVerticalSwipeRefreshLayout refreshLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    private CalendarBinding2(
            ConstraintLayout root,
            CalendarLayout calendarLayout,
            CalendarView calendarView,
            FrameLayout container,
            ImageView avatar,
            OnlyVerticalSwipeRefreshLayout refreshLayout,
            TextView titleText,
            TextView subtitleText) {
        this.root = root;
        this.calendarLayout = calendarLayout;
        this.calendarView = calendarView;
        this.container = container;
        this.avatar = avatar;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public static CalendarBinding2 bind(View root) {
        int id;
        // id is overwritten before every lookup so that, on a break, it still names the child that
        // was null. The first missing child in this order, from calendarLayout through
        // subtitleText, is the one reported.
        missingId: {
            id = R.id.calendarLayout;
            CalendarLayout calendarLayout = ViewBindings.findChildViewById(root, id);
            if (calendarLayout == null) {
                break missingId;
            }
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(root, id);
            if (calendarView == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(root, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(root, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.refreshLayout;
            // The generic result is checked against the app's own swipe-refresh subclass at this
            // assignment, so a plain SwipeRefreshLayout at this ID fails with ClassCastException.
            OnlyVerticalSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(root, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeed. The cast to ConstraintLayout then fails
            // for any other root type.
            return new CalendarBinding2((ConstraintLayout) root, calendarLayout, calendarView, container, avatar, refreshLayout, titleText, subtitleText);
        }
        String missingId = root.getResources().getResourceName(id);
        // The message carries the full resource name of the missing ID, in package:type/entry
        // form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static CalendarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params. Attaching happens afterwards by
        // addView, so the returned binding's root is the inflated view; parent must not be null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public ConstraintLayout getRoot() {
        return root;
    }
}
