/*
 * Holds a form layout's views: a ConstraintLayout root with a check box, four input fields, an
 * icon, a container, a nested scroll view, a spinner and five text labels. inflate creates the
 * root from a layout resource and forwards it to bind, which may also be used on an existing root.
 * bind looks up all fourteen children in a fixed order and builds the object only after every
 * lookup succeeds, so no public field of an instance is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import util.ViewFinder;

/**
 * View binding for a form layout with inputs, a check box and a spinner.
 */
public final class SettingsFormBinding {

    /**
     * Read through getRoot; it is the exact view bind was given, cast to ConstraintLayout, so a
     * root of another class fails with ClassCastException.
     */
    private final ConstraintLayout root;

    public final CheckBox checkBox;
    public final EditText input1;
    public final EditText input2;
    public final EditText input3;
    public final EditText input4;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    /**
     * Found by id among the root's descendants; it is a separate child, not the root.
     */
    public final ScrollView scrollView;
    public final Spinner spinner;

    /**
     * Fifteen positional arguments, four EditTexts and five TextViews among them, so a change of
     * order compiles yet puts views into the wrong fields; the parameter order also differs from
     * the field declarations.
     */
    private SettingsFormBinding(
            final ConstraintLayout root,
            final CheckBox checkBox,
            final EditText input1,
            final EditText input2,
            final EditText input3,
            final EditText input4,
            final ImageView icon,
            final LinearLayout container,
            final ScrollView scrollView,
            final Spinner spinner,
            final TextView label1,
            final TextView label2,
            final TextView label3,
            final TextView label4,
            final TextView label5) {
        this.root = root;
        this.checkBox = checkBox;
        this.input1 = input1;
        this.input2 = input2;
        this.input3 = input3;
        this.input4 = input4;
        this.icon = icon;
        this.container = container;
        this.scrollView = scrollView;
        this.spinner = spinner;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static SettingsFormBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, which bind
        // casts; attachToParent true then adds it through addView, so parent must be non-null in
        // that case.
        final View view = inflater.inflate(2131492975, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    public static SettingsFormBinding bind(final View view) {
        // id of the view being looked up, reported if it is missing
        int missingId = 2131296447;
        // missingId is reassigned before each lookup; for example, if the check box and all four
        // inputs are found but the icon is not, the exception names the icon's id and the eight
        // children after it are not looked up.
        final CheckBox checkBox = (CheckBox) ViewFinder.find(view, 2131296447);
        if (checkBox != null) {
            missingId = 2131296638;
            final EditText input1 = (EditText) ViewFinder.find(view, 2131296638);
            if (input1 != null) {
                missingId = 2131296641;
                final EditText input2 = (EditText) ViewFinder.find(view, 2131296641);
                if (input2 != null) {
                    missingId = 2131296642;
                    final EditText input3 = (EditText) ViewFinder.find(view, 2131296642);
                    if (input3 != null) {
                        missingId = 2131296643;
                        final EditText input4 = (EditText) ViewFinder.find(view, 2131296643);
                        if (input4 != null) {
                            missingId = 2131296851;
                            final ImageView icon = (ImageView) ViewFinder.find(view, 2131296851);
                            if (icon != null) {
                                missingId = 2131296915;
                                final LinearLayout container = (LinearLayout) ViewFinder.find(view, 2131296915);
                                if (container != null) {
                                    missingId = 2131297262;
                                    final ScrollView scrollView = (ScrollView) ViewFinder.find(view, 2131297262);
                                    if (scrollView != null) {
                                        missingId = 2131297391;
                                        final Spinner spinner = (Spinner) ViewFinder.find(view, 2131297391);
                                        if (spinner != null) {
                                            missingId = 2131297618;
                                            // The labels are checked from label1 to label5, so
                                            // when several are absent the message names the first
                                            // of them in that order.
                                            final TextView label1 = (TextView) ViewFinder.find(view, 2131297618);
                                            if (label1 != null) {
                                                missingId = 2131297569;
                                                final TextView label2 = (TextView) ViewFinder.find(view, 2131297569);
                                                if (label2 != null) {
                                                    missingId = 2131297583;
                                                    final TextView label3 = (TextView) ViewFinder.find(view, 2131297583);
                                                    if (label3 != null) {
                                                        missingId = 2131297629;
                                                        final TextView label4 = (TextView) ViewFinder.find(view, 2131297629);
                                                        if (label4 != null) {
                                                            missingId = 2131297641;
                                                            final TextView label5 = (TextView) ViewFinder.find(view, 2131297641);
                                                            if (label5 != null) {
                                                                return new SettingsFormBinding((ConstraintLayout) view,
                                                                        checkBox, input1, input2, input3, input4, icon, container,
                                                                        scrollView, spinner, label1, label2, label3, label4, label5);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The message carries the resource name from getResourceName, not the raw number, so it
        // identifies the absent view directly.
        throw new NullPointerException("Missing required view with ID: " +
                view.getResources().getResourceName(missingId));
    }
}
