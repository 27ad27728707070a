/*
 * Connects the ButterKnife-annotated view fields of AddFriendFromPhoneBookDialogFragment to its
 * layout. The constructor looks up each bound id in the given root view and assigns it to the
 * target's field. unbind later sets each of those fields back to null.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class AddFriendFromPhoneBookDialogFragment_ViewBinding implements Unbinder {
    private AddFriendFromPhoneBookDialogFragment target;

    public AddFriendFromPhoneBookDialogFragment_ViewBinding(AddFriendFromPhoneBookDialogFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the AsType variant
        // also casts to the field's type. The quoted field names appear in that error message.
        target.openPhoneBook = Utils.findRequiredView(source, R.id.openPhoneBook, "field 'openPhoneBook'");
        target.friendName = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'friendName'", EditText.class);
        target.friendPhone = Utils.findRequiredViewAsType(source, R.id.friend_phone, "field 'friendPhone'", EditText.class);
        target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_group, "field 'genderGroup'", RadioGroup.class);
        target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", RadioButton.class);
        target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", RadioButton.class);
        target.doneBtn = Utils.findRequiredView(source, R.id.doneBtn, "field 'doneBtn'");
        target.addCustomerBirthday = Utils.findRequiredViewAsType(source, R.id.addCustomerBirthday, "field 'addCustomerBirthday'", EditText.class);
    }

    @Override
    public void unbind() {
        AddFriendFromPhoneBookDialogFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of repeating silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same eight fields the constructor set, so the fragment holds no views after
        // its view is destroyed.
        target.openPhoneBook = null;
        target.friendName = null;
        target.friendPhone = null;
        target.genderGroup = null;
        target.male = null;
        target.female = null;
        target.doneBtn = null;
        target.addCustomerBirthday = null;
    }
}
