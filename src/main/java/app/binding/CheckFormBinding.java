/*
 * Binds the check_form layout, a ScrollView root holding a checkbox, four text inputs, a save
 * button and two labels. inflate builds the tree and passes it to bind, which resolves the eight
 * looked-up children in a fixed order and throws on the first missing ID. The scroll view itself
 * is not looked up. The root is cast and stored twice, as the private root and as the public
 * contentScroll field, so both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import melmevan.com.ezhairprovider.R;

public final class CheckFormBinding {
    /**
     * Same object as contentScroll; getRoot is the usual way to reach it.
     */
    private final ScrollView root;
    public final CheckBox checkBox;
    public final ScrollView contentScroll;
    public final EditText firstInput;
    public final EditText secondInput;
    public final Button saveButton;
    public final EditText thirdInput;
    public final EditText fourthInput;
    public final TextView labelOne;
    public final TextView labelTwo;
    private CheckFormBinding(
            ScrollView root,
            CheckBox checkBox,
            ScrollView contentScroll,
            EditText firstInput,
            EditText secondInput,
            Button saveButton,
            EditText thirdInput,
            EditText fourthInput,
            TextView labelOne,
            TextView labelTwo) {
        this.root = root;
        this.checkBox = checkBox;
        this.contentScroll = contentScroll;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.saveButton = saveButton;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
    }
    public static CheckFormBinding bind(View root) {
        int id;
        // Each step records its ID before the lookup, so a break leaves id set to the child that
        // failed.
        missingId: {
            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(root, id);
            if (checkBox == null) {
                break missingId;
            }
            // This step has no lookup and no null check, so it can never break the block. It does
            // throw ClassCastException if root is not a ScrollView, which happens before any later
            // lookups run. A missing checkBox is still reported first, because that lookup runs
            // earlier.
            ScrollView contentScroll = (ScrollView) root;
            id = R.id.firstInput;
            EditText firstInput = ViewBindings.findChildViewById(root, id);
            if (firstInput == null) {
                break missingId;
            }
            id = R.id.secondInput;
            EditText secondInput = ViewBindings.findChildViewById(root, id);
            if (secondInput == null) {
                break missingId;
            }
            id = R.id.saveButton;
            Button saveButton = ViewBindings.findChildViewById(root, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.thirdInput;
            EditText thirdInput = ViewBindings.findChildViewById(root, id);
            if (thirdInput == null) {
                break missingId;
            }
            id = R.id.fourthInput;
            EditText fourthInput = ViewBindings.findChildViewById(root, id);
            if (fourthInput == null) {
                break missingId;
            }
            id = R.id.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(root, id);
            if (labelOne == null) {
                break missingId;
            }
            id = R.id.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(root, id);
            if (labelTwo == null) {
                break missingId;
            }
            // contentScroll appears twice, filling both the root parameter and the contentScroll
            // field.
            return new CheckFormBinding(contentScroll, checkBox, contentScroll, firstInput, secondInput, saveButton, thirdInput, fourthInput, labelOne, labelTwo);
        }
        // Reached only by a break; the message is built from the name of the ID left in id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    public static CheckFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that the layout root is returned. parent, when
        // given, supplies layout params, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.check_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    /**
     * Returns the ScrollView that was passed to bind, which is identical to contentScroll.
     */
    public ScrollView getRoot() {
        return root;
    }
}
