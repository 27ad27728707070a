/*
 * A dialog form for adding a customer as a friend of the signed-in designer. The fields can be
 * filled by hand or from a contact picked in the phone book. The gender radio group keeps
 * maleSelected in step, and the birthday field opens a date picker that writes a year-month-day
 * string. The done button validates name and mobile, then posts code 260 to workerHandler. That
 * case builds an AddFriendRequest from the current field values and sends it with Rx; success
 * closes the dialog.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.request.AddFriendRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.Calendar;

import permissions.PermissionRequester;

import rx.android.schedulers.AndroidSchedulers;

public class AddFriendFromPhoneBookDialogFragment extends BaseDialogFragment
        implements View.OnClickListener, FriendListDialogFragment.OnFriendSelectedListener {


    @BindView(R.id.openPhoneBook)
    View openPhoneBook;
    @BindView(R.id.friend_name)
    EditText friendName;
    @BindView(R.id.friend_phone)
    EditText friendPhone;
    @BindView(R.id.gender_group)
    RadioGroup genderGroup;
    @BindView(R.id.male)
    RadioButton male;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.doneBtn)
    View doneBtn;

    @BindView(R.id.addCustomerBirthday)
    EditText addCustomerBirthday;

    /**
     * Starts as true and is changed only by the gender group listener, which onFriendSelected also
     * triggers through performClick.
     */
    protected boolean maleSelected = true;

    private Unbinder unbinder;

    public boolean validateInput() {
        // Checks stop at the first failure, so at most one field shows an error at a time.
        if (TextUtils.isEmpty(friendName.getText().toString())) {
            friendName.setError(getString(R.string.addcustomer_verify_alias_name));
            return false;
        }
        // The mobile must be exactly ten digits starting with 09. "0912345678" passes; "091234567"
        // (nine digits) and "0812345678" fail.
        if (TextUtils.isEmpty(friendPhone.getText().toString()) || !friendPhone.getText().toString().matches("^09[0-9]{8}$")) {
            friendPhone.setError(getString(R.string.customer_fill_out_phone_number));
            return false;
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            case 260: // add the friend

                // Field values are read when this case runs. The birthday is sent as empty text if
                // no date was picked.
                AddFriendRequest addFriendRequest = new AddFriendRequest();
                addFriendRequest
                        .alias_name(friendName.getEditableText().toString())
                        .mobile(friendPhone.getEditableText().toString())
                        .user_gender(maleSelected)
                        .storeId(String.valueOf(dataManager.getDesigner().getStore().getId()))
                        .designer_id(dataManager.getDesigner().getId())
                        .birthday(addCustomerBirthday.getEditableText().toString())
                ;

                // Only observeOn is set, so the request is subscribed on the thread running this
                // case, and both callbacks run on the main thread.
                NetWorkDataProvider.getInstance().api.addFriend(addFriendRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((BaseResponse response) -> {
                                    // Success dismisses the progress started by the done button,
                                    // shows a toast and closes the form.
                                    AddFriendFromPhoneBookDialogFragment.this.dismissProgress();
                                    AddFriendFromPhoneBookDialogFragment.this.showToast(R.string.add_customer_done);
                                    dismiss();
                                },
                                (Throwable throwable) -> {
                                    // A throwable whose message contains "412" shows the
                                    // add_customer_fail hint. Any other error, including one with
                                    // a null message, is posted to mainHandler as code 153 with
                                    // the throwable.
                                    if (throwable.getMessage() != null && throwable.getMessage().contains("412")) {
                                        AddFriendFromPhoneBookDialogFragment.this.showHintResId(R.string.add_customer_fail);
                                    } else {
                                        Message message = mainHandler.obtainMessage();
                                        message.what = 153;
                                        message.obj = throwable;
                                        mainHandler.sendMessage(message);
                                    }
                                });
                break;
        }
        // Code 260 and any other code also go to the base class.
        return super.handleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DialogFragment applies the style only if set before its dialog is created, which is why
        // it is set in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenTheme_AddComment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_friend_phone_book, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(AddFriendFromPhoneBookDialogFragment.this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so nothing may use them once the view is
        // destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(AddFriendFromPhoneBookDialogFragment.this, view);
        MaterialMenuView closeView = (MaterialMenuView) view.findViewById(R.id.close_menu);
        // The close control shows an arrow and simply dismisses the form, sending nothing.
        closeView.setState(MaterialMenuDrawable.IconState.ARROW);
        closeView.setOnClickListener(closeView1 -> {
            dismiss();
        });

        // Keeps maleSelected matching the checked radio button. Any other id leaves it unchanged.
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.female:
                    maleSelected = false;
                    break;

                case R.id.male:
                    maleSelected = true;
                    break;
            }
        });

        openPhoneBook.setOnClickListener(this);

        doneBtn.setOnClickListener(this);

        // Read once when the view is created, so the picker always opens on that day rather than
        // on the date already in the field.
        Calendar myCalendar = Calendar.getInstance();
        addCustomerBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar and the picker both count months from 0, hence the +1.
                                // Year 1990, monthOfYear 0, day 5 becomes "1990-01-05".
                                String birthday = year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth);
                                addCustomerBirthday.setText(birthday);
                            }
                        },
                        myCalendar.get(Calendar.YEAR),     // Initial year selection
                        myCalendar.get(Calendar.MONTH),    // Initial month selection
                        myCalendar.get(Calendar.DAY_OF_MONTH)   // Inital day selection
                );

                // Opens on the year list first.
                dpd.showYearPickerFirst(true);


                // The picker is an androidx DialogFragment, shown through the activity's manager.
                dpd.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneBtn:
                if (validateInput()) {
                    showDefaultProgress();
                    // Progress stays up until the add request's success callback dismisses it.
                    workerHandler.sendEmptyMessage(260);
                } else {
                    // Shown in addition to the field error set by validateInput.
                    showHintResId(R.string.add_customer_alias_name);
                }
                break;
            case R.id.openPhoneBook: // the phone's contacts; a pick comes back to onFriendSelected
                // READ_CONTACTS is requested first. If it is denied nothing happens; if granted,
                // the contact list dialog loads the phone contacts and reports a pick through this
                // fragment.
                new PermissionRequester(this).request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
                    if (granted) new FriendListDialogFragment().loadPhoneContacts(getContext()).setSelectionListener(this).show(getParentFragmentManager(), "FriendListDialogFragment");
                });
                break;
        }
    }

    @Override
    public void onFriendSelected(DialogFragment dialog, Friend friend, int position) {
        friendName.setText(friend.getName());
        friendPhone.setText(friend.getMobile());
        if (friend.getGender()) {
            // performClick checks the radio button, which fires the group listener and so updates
            // maleSelected along with the visible selection.
            male.performClick();
        } else {
            female.performClick();
        }
        // Dismisses the contact picker it was handed, leaving this form open with the copied
        // values.
        dialog.dismiss();
    }
}
