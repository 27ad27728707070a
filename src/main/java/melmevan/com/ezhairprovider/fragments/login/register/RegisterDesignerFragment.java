/*
 * Collects a designer's name, birthday, gender, location and store, registers the account, and on
 * success logs in with the same credentials and closes the activity with result 4096. Location and
 * store selection run as a chain of handler messages: 0 opens the location picker, 1 offers the
 * areas of the chosen city, 1556 fetches stores through the worker handler, 5652 shows them for
 * picking, and 153 carries an error object on to super.handleMessage. selectedArea, cityIndex,
 * storeId and stores are shared between these steps and the click listeners. setAccountInfo has to
 * be called before the view is used, because nation feeds the picker, the add-store dialog and the
 * request.
 */
package melmevan.com.ezhairprovider.fragments.login.register;

import logging.AppLogger;

import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.AddStoreDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SelectLocationDialogFragment;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.CityArea;
import melmevan.com.ezhairprovider.model.GlobalArea;
import melmevan.com.ezhairprovider.model.Nation;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.request.RegisterAccountRequest;
import melmevan.com.ezhairprovider.response.GetStoreResponse;
import melmevan.com.ezhairprovider.response.LoginResponse;
import melmevan.com.ezhairprovider.response.RegisterAccountResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import util.SessionManager;

import java.util.Calendar;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;

public class RegisterDesignerFragment extends BaseFragment {

    private EditText nameInput;
    private EditText birthdayInput;
    private EditText locationInput;
    private TextView addStoreButton;
    private EditText storeNameInput;
    private EditText storeAddressInput;


    /**
     * City list loaded in onCreateView; the picked area's city is matched against these entries to
     * find that city's sub-areas.
     */
    private List<CityArea> cityAreas;
    /**
     * Index into cityAreas of the picked city, or -1 when the city is not in the list; message 1
     * is only sent once it is 0 or more.
     */
    private int cityIndex;
    /**
     * Store id sent with the registration, set by the store list or the add-store dialog; it stays
     * 0 if neither was used.
     */
    private int storeId;
    private List<Store> stores;
    /**
     * Area picked in the location dialog; case 1 writes a sub-area into it, and 1556 queries
     * stores by its city and area.
     */
    private GlobalArea selectedArea;
    private Nation nation;

    /**
     * Sent as gender 1 when true and 0 otherwise; it stays false if no gender button is tapped.
     */
    private boolean isFemale = false;
    /**
     * Credentials from setAccountInfo, used first to register and then to log in right after.
     */
    private String userName;
    private String password;

    /**
     * Checks the required fields in the order name, birthday, location, store name; the first
     * empty one takes focus and gets a toast, and false stops registration. For example, with a
     * name but no birthday, the birthday field is focused and the later fields are not checked.
     * Store address and storeId are not checked.
     */
    private boolean validateInputs() {

        if (nameInput.getText().toString().equals("")) {
            nameInput.requestFocus();
            Toast.makeText(activity, R.string.empty_name, Toast.LENGTH_LONG).show();
            return false;
        }

        if (birthdayInput.getText().toString().equals("")) {
            birthdayInput.requestFocus();
            Toast.makeText(activity, R.string.empty_birthday, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(locationInput.getText().toString())) {
            locationInput.requestFocus();
            Toast.makeText(activity, R.string.empty_location, Toast.LENGTH_LONG).show();
            return false;
        }

        if (TextUtils.isEmpty(storeNameInput.getText().toString())) {
            storeNameInput.requestFocus();
            Toast.makeText(activity, R.string.empty_store, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /**
     * Logs in with the credentials just registered; results arrive on the main thread, success
     * goes to onLoginResponse, an error whose message contains 404 shows the account-check dialog,
     * and any other error goes through mainHandler as message 153.
     */
    private void loginAccount2() {
        AppLogger.log("loginAccount() called");
        LoginRequest loginRequest = new LoginRequest()
                .userName(userName)
                .password(password);
        // Obtained before subscribing so the error lambda can fill it and send it.
        final Message errorMessage = mainHandler.obtainMessage();

        final RegisterDesignerFragment fragment = this;
        NetWorkDataProvider.getInstance().api.login(loginRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Response) -> fragment.onLoginResponse(Response),
                        (Throwable) -> {
                            System.out.println(Throwable);
                            // getMessage can return null, so it is checked before the 404 test.
                            if (Throwable.getMessage() != null && Throwable.getMessage().contains("404")) {
                                fragment.dismissProgressDialog();
                                fragment.showMessageDialog(fragment.getString(R.string.account_check));
                            } else {
                                errorMessage.what = 153;
                                errorMessage.obj = Throwable;
                                fragment.mainHandler.sendMessage(errorMessage);
                            }
                        }
                );
    }

    /**
     * Shows a progress dialog and sends the registration with role "2", rating 0, the nation's
     * phone prefix and the chosen storeId; results come back through the callback's success or
     * failure. Only a successful response moves on to loginAccount2.
     */
    private void registerAccount2() {

        AppLogger.log("registerAccount() called");
        showDefaultProgressDialog();

        RegisterAccountRequest registerAccountRequest = new RegisterAccountRequest()
                .serviceTypeId(session.getServiceTypeId())
                .userName(userName)
                .password(password)
                .role("2")
                .prefixNumber(nation.getPhonePrefix())
                .rating(0f)
                .name(nameInput.getText().toString())
                .setGender(isFemale ? 1 : 0)
                .birthday(birthdayInput.getText().toString())
                .storeId(storeId);

        AppLogger.logDebug(registerAccountRequest.toString());
        NetWorkDataProvider.getInstance().api.registerDesigner(registerAccountRequest, new Callback<RegisterAccountResponse>() {
            @Override
            public void success(RegisterAccountResponse registerAccountResponse, Response response) {
                AppLogger.logDebug(registerAccountResponse.toString());

                // A failed response shows the server's message only when register data and a
                // non-empty message are present; otherwise the progress dialog just closes.
                if (registerAccountResponse.isSuccess()) {
                    dismissProgressDialog();
                    loginAccount2();
                } else {
                    dismissProgressDialog();
                    if(registerAccountResponse.getRegisterData() != null){
                        if(!TextUtils.isEmpty(registerAccountResponse.getRegisterData().getMessage())){
                            showMessageDialog(registerAccountResponse.getRegisterData().getMessage());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                dismissProgressDialog();
                // getResponse can be null, so it is checked before the status is read; status 412
                // gets the platform-error message.
                if (error.getResponse() != null && error.getResponse().getStatus() == 412) {
                    dismissProgressDialog();
                    showMessageRes(R.string.platform_error);
                } else {
                    // Any other failure goes into the handler chain as 153 with the error as
                    // payload.
                    Message errorMessage = mainHandler.obtainMessage();
                    errorMessage.what = 153;
                    errorMessage.obj = error;
                    mainHandler.sendMessage(errorMessage);
                }
            }
        });
    }


    /**
     * Reached on the main thread from loginAccount2; on success it marks the session logged in,
     * stores and saves the user data and finishes the activity with result 4096, otherwise it
     * shows the account-check dialog.
     */
    public void onLoginResponse(LoginResponse loginResponse) {
        dismissProgressDialog();
        if (loginResponse.isSuccess()) {
            final SessionManager session = SessionManager.getInstance();
            session.setLoggedIn(true);
            session.setUserData(loginResponse.getData());
            session.save(activity);

            activity.setResult(4096);
            activity.finish();
        } else {
            showMessageDialog(getString(R.string.account_check));
        }
    }

    /**
     * Chained setter returning this; call it before the view is shown, because nation is read by
     * the location picker, the add-store dialog and registration.
     */
    public RegisterDesignerFragment setAccountInfo(String accountNumber, String password, Nation nation) {
        this.userName = accountNumber;
        this.password = password;
        this.nation = nation;
        return this;
    }

    @Override
    public boolean handleMessage(Message message) {

        // Messages that arrive after the fragment is detached are dropped with false, since most
        // cases touch views, dialogs or fragment managers.
        if (!this.isAdded()) {
            return false;
        }

        switch (message.what) {
            // let the user pick a location
            case 0:
                // The picker is limited to the nation passed to setAccountInfo.
                new SelectLocationDialogFragment()
                        .setNationId(nation.getId())
                        .setListener(new SelectLocationDialogFragment.OnAreaSelectedListener() {
                            @Override
                            public void onAreaSelected(GlobalArea area) {
                                selectedArea = area;
                                locationInput.setText(selectedArea.getAllString());
                                // Case 1 offers the areas of the picked city, then enables the
                                // store fields and loads the stores (case 1556); a city missing
                                // from the bundled list loads the stores at once.
                                cityIndex = -1;
                                for (int i = 0; i < cityAreas.size(); i++)
                                    if (cityAreas.get(i).getCity().equals(area.getCity())) cityIndex = i;
                                if (cityIndex >= 0) mainHandler.sendEmptyMessage(1);
                                else workerHandler.sendEmptyMessage(1556);
                            }
                        })
                        .show(getFragmentManager(), "SelectLocationDialogFragment");
                break;

            // let the user pick an area of the current city
            case 1:
                // cityIndex was set to a valid index in case 0 before this message was sent.
                List<String> area = cityAreas.get(cityIndex).getArea();
                // A city with no sub-areas skips the area dialog and only enables the store
                // fields; stores then load when the user taps one of those fields.
                if (area.size() == 0) {
                    storeNameInput.setEnabled(true);
                    storeAddressInput.setEnabled(true);
                } else {
                    // toArray fills the pre-sized array in list order, giving the dialog its
                    // items.
                    String[] arrays = new String[area.size()];
                    arrays = area.toArray(arrays);

                    new MaterialDialog.Builder(activity)
                            .title(R.string.select_area)
                            .items(arrays).itemsCallback((dialog, view, which, text) -> {
                                // The chosen text becomes selectedArea's area, so the 1556 query
                                // uses the city plus this area; the progress dialog opened here is
                                // closed when 5652 arrives.
                                selectedArea.setArea(text.toString());
                                locationInput.setText(selectedArea.getAllString());
                                storeNameInput.setEnabled(true);
                                storeAddressInput.setEnabled(true);
                                showDefaultProgressDialog();
                                workerHandler.sendEmptyMessage(1556);
                            })
                            .positiveText(R.string.cancel)
                            .show();
                }
                break;
            // load the stores of the selected area
            case 1556:
                // getStore returns its response directly or throws RetrofitError; it is reached
                // through workerHandler, and the result is posted back to mainHandler as 5652, or
                // as 153 with the error.
                Message response = mainHandler.obtainMessage();

                try {
                    GetStoreResponse storeResponse = NetWorkDataProvider.getInstance().api.getStore(selectedArea.getCity(), selectedArea.getArea(), session.getServiceTypeId());
                    response.what = 5652;
                    response.obj = storeResponse;
                    mainHandler.sendMessage(response);
                } catch (RetrofitError e) {
                    response.what = 153;
                    response.obj = e;
                    mainHandler.sendMessage(response);
                }
                break;
            // show the loaded stores for selection
            case 5652: {

                // Closes the progress dialog opened by case 1 or by the store fields' listener; an
                // unsuccessful response shows nothing more.
                dismissProgressDialog();
                GetStoreResponse getStoreResponse = (GetStoreResponse) message.obj;
                if (getStoreResponse.isSuccess()) {
                    stores = getStoreResponse.getData();
                    // Picking a store fills the name, the address and storeId, then this listener
                    // dismisses the picker, because the picker only forwards the selection.
                    StoreFilterFragment filterFragment = new StoreFilterFragment();
                    filterFragment.setStores(stores)
                            .setListener((fragment, store) -> {
                                storeNameInput.setText(store.getName());
                                String address = store.getAddress();
                                storeAddressInput.setText(address);
                                storeId = store.getId();
                                fragment.dismiss();
                            }).show(getChildFragmentManager(), "StoreFilterFragment");
                }
                break;
            }
        }

        // Every message, handled here or not, reaches the base class; 153 has no case here and is
        // left to it.
        return super.handleMessage(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        cityAreas = MelmeVanApplication.loadCityAreas(activity);
        return inflater.inflate(R.layout.fragment_register_designer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameInput = (EditText) view.findViewById(R.id.name_input);
        final TextView maleButton = (TextView) view.findViewById(R.id.male_button);
        final TextView femaleButton = (TextView) view.findViewById(R.id.female_button);
        // Each gender button swaps the text colours and highlighted background so only the tapped
        // button appears selected.
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFemale = true;
                maleButton.setTextColor(getResources().getColor(R.color.very_dark_red_btn_pressed));
                femaleButton.setTextColor(getResources().getColor(R.color.darkish_red));
                maleButton.setBackgroundResource(R.drawable.male_selected_bg);
                femaleButton.setBackgroundResource(0);
            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFemale = false;
                maleButton.setTextColor(getResources().getColor(R.color.darkish_red));
                femaleButton.setTextColor(getResources().getColor(R.color.very_dark_red_btn_pressed));
                maleButton.setBackgroundResource(0);
                femaleButton.setBackgroundResource(R.drawable.male_selected_bg);
            }
        });

        final RegisterDesignerFragment fragment = this;
        birthdayInput = (EditText) view.findViewById(R.id.birthday_input);
        // Opens a date picker set to today; when isSamsungLollipop returns true, the dialog gets a
        // Holo light theme wrapper as its context.
        birthdayInput.setOnClickListener(v -> {
            ContextWrapper activity = getActivity();
            if (isSamsungLollipop()) {
                activity = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            }

            final Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(activity, (datePicker, year, month, day) -> {
                // Only the year is compared: if the current year is Y, picking Y-11 gives 11 and
                // is refused with a message, while Y-12 is accepted whatever the month and day.
                if (calendar.get(Calendar.YEAR) - year < 12) {
                    fragment.showMessageRes(R.string.birthday_restrict);
                    return;
                }

                // month is zero-based, so month 2 and day 7 are written as year-03-07, with both
                // parts padded to two digits.
                birthdayInput.setText(year + "-" + (String.format("%02d", month + 1)) + "-" + String.format("%02d", day));
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();

        });

        locationInput = (EditText) view.findViewById(R.id.location_input);
        // Tapping location sends message 0, so the picker is opened from handleMessage.
        locationInput.setOnClickListener(v -> fragment.mainHandler.sendEmptyMessage(0));

        addStoreButton = (TextView) view.findViewById(R.id.add_store_button);
        // The add-store dialog sets storeId and fills store name, location and address in one
        // step, without the area steps and without touching selectedArea.
        addStoreButton.setOnClickListener(v -> {
            AddStoreDialogFragment dialogFragment = new AddStoreDialogFragment();
            dialogFragment.setNation(nation)
                    .setStoreListener((storeID, storeName, locationStr, address) -> {
                        storeId = storeID;
                        storeNameInput.setText(storeName);
                        locationInput.setText(locationStr);
                        storeAddressInput.setText(address);
                    }).show(getFragmentManager(), "AddStoreDialog");
        });

        // Shared by both store fields: tapping either shows progress and reloads stores for
        // selectedArea.
        View.OnClickListener storeListener = v -> {
            showDefaultProgressDialog();
            workerHandler.sendEmptyMessage(1556);
        };

        View backButton = view.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        storeNameInput = (EditText) view.findViewById(R.id.store_name_input);
        storeAddressInput = (EditText) view.findViewById(R.id.store_address_input);
        storeNameInput.setOnClickListener(storeListener);
        storeAddressInput.setOnClickListener(storeListener);
        // Kept disabled until case 1 enables them, and by then selectedArea is set, so their
        // listener always has an area to query.
        storeNameInput.setEnabled(false);
        storeAddressInput.setEnabled(false);


        // The footer submits, and registration starts only when validateInputs passes.
        view.findViewById(R.id.footer).setOnClickListener(v -> {
            if (validateInputs()) {
                registerAccount2();
            }
        });
    }
}
