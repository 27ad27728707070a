/*
 * Second step of designer sign-up: it collects name, gender, birthday, location and store, then
 * registers the account, saves the profile and logs in. Work is driven by integer message codes in
 * handleMessage. Network calls are sent through workerHandler, and their results come back through
 * mainHandler under new codes, so the chain runs 17, 273, 97, 353, 18 and ends in
 * handleLoginResponse. Picking a location runs 0, then 1 or 1556, then 5652 for the store list.
 * Fields such as selectedArea, cityIndex, storeId and designerId carry state from one message to
 * the next, and withCredentials must supply the user name, password and nation before any of this
 * starts.
 */
package melmevan.com.ezhairprovider.fragments.login.register;

import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import melmevan.com.ezhairprovider.request.RegisterProfileRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetStoreResponse;
import melmevan.com.ezhairprovider.response.LoginResponse;
import melmevan.com.ezhairprovider.response.RegisterAccountResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.Calendar;
import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

import util.SessionManager;

public class RegisterDesignerFragment2 extends BaseFragment {
    /**
     * Area chosen in the location dialog; its city and area are the query for the store list in
     * 1556, and case 1 overwrites its area.
     */
    private GlobalArea selectedArea;
    /**
     * City list loaded in onCreateView; a city's entry gives the areas offered in case 1.
     */
    private List<CityArea> cities;
    /**
     * Position in cities of the selected area's city, or -1 when it is not there; read by case 1.
     */
    private int cityIndex;
    private EditText locationInput, nameInput, birthdayInput, storeNameInput, storeAddressInput;
    private ImageView addStoreButton;
    private boolean male = true;
    private String userName, password;
    private Nation nation;
    /**
     * Store sent with the profile; it stays 0 until a store is chosen from the list or added
     * through the dialog.
     */
    private int storeId;
    /**
     * Id returned by account registration (273) and used as the key for the profile update (97).
     */
    private int designerId;
    private List<Store> stores;

    /**
     * Checks only the name and birthday, in that order; the first empty one takes focus, shows a
     * toast and ends the check, so at most one error shows at a time.
     */
    private boolean validateInputs() {
        if (nameInput.getText().toString().equals("")) {
            nameInput.requestFocus();
            Toast.makeText(activity, R.string.error_empty_name, Toast.LENGTH_LONG).show();
            return false;
        }

        if (birthdayInput.getText().toString().equals("")) {
            birthdayInput.requestFocus();
            Toast.makeText(activity, R.string.error_pick_birthday, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Chained setter that must run before the fragment is used: nation feeds the location dialog,
     * and the user name and password feed both registration and login.
     */
    public RegisterDesignerFragment2 withCredentials(String userName, String password, Nation nation) {
        this.userName = userName;
        this.password = password;
        this.nation = nation;
        return this;
    }

    /**
     * Runs on the main thread from the login subscription in case 18. On success the session is
     * marked logged in, given the returned user and saved, then the host activity finishes with
     * result code 4096; on failure only an error dialog is shown and the activity stays open.
     */
    public void handleLoginResponse(LoginResponse loginResponse) {
        dismissProgressDialog();
        if (loginResponse.isSuccess()) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.setLoggedIn(true);
            sessionManager.saveUser(loginResponse.getData());
            sessionManager.saveSession(activity);

            activity.setResult(4096);
            activity.finish();
        } else {
            showMessageDialog(getString(R.string.error_login_failed));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A message that arrives after the fragment is detached is dropped here, because the cases
        // below use the activity, views and fragment managers.
        if (!isAdded()) return false;
        switch (msg.what) {
            case 0: // pick location
                // The listener runs when the user picks an area; it fills the location text from
                // the area before choosing between case 1 and loading the stores right away.
                SelectLocationDialogFragment.OnAreaSelectedListener listener =
                        new SelectLocationDialogFragment.OnAreaSelectedListener() {
                            @Override
                            public void onAreaSelected(GlobalArea area) {
                                selectedArea = area;
                                locationInput.setText(selectedArea.getAllString());
                                // Case 1 offers the areas of the picked city, then enables the
                                // store fields and loads the stores; a city missing from the
                                // bundled list loads the stores at once.
                                cityIndex = -1;
                                // The loop does not stop at the first match, so if two entries
                                // share a city name the later index is kept.
                                for (int i = 0; i < cities.size(); i++)
                                    if (cities.get(i).getCity().equals(area.getCity())) cityIndex = i;
                                if (cityIndex >= 0) mainHandler.sendEmptyMessage(1);
                                else workerHandler.sendEmptyMessage(1556);
                            }
                        };
                // nation must already be set through withCredentials, or getId fails here.
                new SelectLocationDialogFragment().setNationId(nation.getId())
                        .setListener(listener)
                        .show(getFragmentManager(), "SelectLocationDialogFragment");
                break;
            // Blocking store query for selectedArea; success and failure both go back through
            // mainHandler, as 5652 or 153.
            case 1556: { // load stores of the selected area
                Message message = mainHandler.obtainMessage();
                try {
                    GetStoreResponse response = NetWorkDataProvider.getInstance().api.getStore(
                            selectedArea.getCity(), selectedArea.getArea(), session.getServiceTypeId());
                    message.what = 5652;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError e) {
                    message.what = 153;
                    message.obj = e;
                    mainHandler.sendMessage(message);
                }
                break;
            }
            case 5652: // stores loaded
                dismissProgressDialog();
                GetStoreResponse response = (GetStoreResponse) msg.obj;
                // On an unsuccessful response the progress dialog is gone and nothing else is
                // shown.
                if (response.isSuccess()) {
                    stores = response.getData();
                    new StoreFilterFragment().setStores(stores)
                            .setListener((dialog, store) -> {
                                storeNameInput.setText(store.getName());
                                String address = store.getAddress();
                                storeAddressInput.setText(address);
                                storeId = store.getId();
                                dialog.dismiss();
                            })
                            .show(getChildFragmentManager(), "StoreFilterFragment");
                }
                break;
            case 1: // pick an area of the current city
                // cityIndex is at least 0 here, because case 0 sends this message only after
                // finding the city.
                List<String> areas = cities.get(cityIndex).getArea();
                // A city with no areas just unlocks the store fields; its stores are then loaded
                // only when one of those fields is clicked.
                if (areas.size() == 0) {
                    storeNameInput.setEnabled(true);
                    storeAddressInput.setEnabled(true);
                } else {
                    String[] areaStrings = new String[areas.size()];
                    areaStrings = areas.toArray(areaStrings);
                    new MaterialDialog.Builder(activity)
                            .title(R.string.dialog_title_select_area)
                            .items(areaStrings)
                            .itemsCallback((materialDialog, view, i, s) -> {
                                // Replacing the area on selectedArea changes what the following
                                // 1556 query asks for.
                                selectedArea.setArea(s.toString());
                                locationInput.setText(selectedArea.getAllString());
                                storeNameInput.setEnabled(true);
                                storeAddressInput.setEnabled(true);

                                showDefaultProgressDialog();
                                workerHandler.sendEmptyMessage(1556);
                            })
                            .positiveText(R.string.dialog_action_cancel)
                            .show();
                }
                break;
            // Reached from the finish button after validation, with the progress dialog already
            // showing.
            case 17: {
                // Step 1: Register Account
                RegisterAccountRequest registerAccountRequest = new RegisterAccountRequest()
                        .serviceTypeId(session.getServiceTypeId())
                        .userName(userName)
                        .password(password)
                        .role("2")
                        .rating(5.0f);
                // The reply message is obtained before the call so that both the success and the
                // failure branch can fill it.
                Message message3 = mainHandler.obtainMessage();
                try {
                    RegisterAccountResponse registerAccountResponse = NetWorkDataProvider.getInstance()
                            .api.registerDesigner(registerAccountRequest);
                    message3.what = 273;
                    message3.obj = registerAccountResponse;
                    mainHandler.sendMessage(message3);
                } catch (RetrofitError e) {
                    // A 412 status is reported as an existing user name and ends the chain; any
                    // other failure, including one with no response, is passed on as 153.
                    if (e.getResponse() != null && e.getResponse().getStatus() == 412) {
                        dismissProgressDialog();
                        showMessageRes(R.string.error_username_exists);
                    } else {
                        message3.what = 153;
                        message3.obj = e;
                        mainHandler.sendMessage(message3);
                    }
                }
                break;
            }
            case 273: // account registered
                RegisterAccountResponse registerAccountResponse = (RegisterAccountResponse) msg.obj;
                // A reply without registration data ends the chain with the generic failure
                // dialog, since no designer id is available for the profile step.
                if (registerAccountResponse.getRegisterData() == null) {
                    dismissProgressDialog();
                    showMessageDialog(getString(R.string.error_login_failed));
                    break;
                }
                designerId = registerAccountResponse.getRegisterData().getDesignerId();
                workerHandler.sendEmptyMessage(97);
                break;
            // Gender is 1 when male is true and 0 otherwise, the birthday is the yyyy-MM-dd text
            // set by the date picker, and storeId is 0 if no store was chosen.
            case 97: {
                // Step 2: Register Profile
                RegisterProfileRequest registerProfileRequest = new RegisterProfileRequest()
                        .name(nameInput.getText().toString())
                        .setGender(male ? 1 : 0)
                        .birthday(birthdayInput.getText().toString())
                        .storeId(storeId)
                        .rating(5.0f);
                Message message4 = mainHandler.obtainMessage();
                try {
                    BaseResponse baseResponse = NetWorkDataProvider.getInstance().api.putProfile(designerId, registerProfileRequest);
                    message4.what = 353;
                    message4.obj = baseResponse;
                    mainHandler.sendMessage(message4);
                } catch (RetrofitError e) {
                    message4.what = 153;
                    message4.obj = e;
                    mainHandler.sendMessage(message4);
                }
                break;
            }
            case 353: // profile saved
                BaseResponse response1 = (BaseResponse) msg.obj;
                // Only a successful profile save moves on to login (18); otherwise the dialog is
                // closed and the chain stops with the account already created.
                if (response1.isSuccess()) workerHandler.sendEmptyMessage(18);
                else {
                    dismissProgressDialog();
                    showMessageDialog(getString(R.string.error_login_failed));
                }
                break;
            case 18: // log in with the new account
                // Logs in with the same credentials used to register, so a full run leaves the new
                // designer signed in.
                LoginRequest loginRequest = new LoginRequest()
                        .userName(userName)
                        .password(password);
                Message message1 = mainHandler.obtainMessage();
                // Unlike the other steps, this call is asynchronous, and observeOn delivers both
                // callbacks on the main thread.
                NetWorkDataProvider.getInstance().api.login(loginRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (result) -> {
                                    handleLoginResponse(result);
                                },
                                (error) -> {
                                    System.out.println(error);
                                    // An error whose message mentions 404 is shown as a login
                                    // failure; every other error goes to mainHandler as 153.
                                    if (error.getMessage() != null && error.getMessage().contains("404")) {
                                        dismissProgressDialog();
                                        showMessageDialog(getString(R.string.error_login_failed));
                                    } else {
                                        message1.what = 153;
                                        message1.obj = error;
                                        mainHandler.sendMessage(message1);
                                    }
                                }
                        );
                break;
        }
        // Every message, handled above or not, is also passed to the base class handler, and its
        // result is returned.
        return super.handleMessage(msg);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded before the view exists so that the location listener and case 1 can index it.
        cities = MelmeVanApplication.loadCityAreas(activity);
        return inflater.inflate(R.layout.fragment_register_designer_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameInput = view.findViewById(R.id.input_name);
        RadioGroup genderGroup = view.findViewById(R.id.gender_group);
        // male starts true, so if the gender group never changes, the profile is sent as male.
        genderGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.female:
                    male = false;
                    break;
                case R.id.male:
                    male = true;
                    break;
            }
        });

        birthdayInput = view.findViewById(R.id.input_birthday);
        birthdayInput.setOnClickListener(v -> {
            // c holds today's date; it is both the picker's starting day and the reference for the
            // age check.
            final Calendar c = Calendar.getInstance();
            ContextWrapper contextWrapper = getActivity();
            // isSamsungLollipop comes from the base class; when it holds, the picker is built on a
            // Holo light dialog theme wrapper instead of the activity.
            if (isSamsungLollipop()) {
                contextWrapper = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            }

            new DatePickerDialog(contextWrapper,
                    (datePicker, year, monthOfYear, dayOfMonth) -> {
                        // Only years are compared: with the current year as Y, picking Y-11 is
                        // refused and Y-12 is accepted even if that birthday has not yet come this
                        // year.
                        if (c.get(Calendar.YEAR) - year < 12) {
                            showMessageRes(R.string.error_age_must_be_larger);
                        } else {
                            // DatePicker months start at 0, so month 2 and day 5 become the suffix
                            // -03-05 of the yyyy-MM-dd text sent as the birthday.
                            birthdayInput.setText(year + "-" + String.format("%02d", monthOfYear + 1) + "-" + String.format("%02d", dayOfMonth));
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });

        locationInput = view.findViewById(R.id.input_location);
        locationInput.setOnClickListener(v -> {
            // The location dialog is opened by handleMessage case 0 on mainHandler rather than
            // directly.
            mainHandler.sendEmptyMessage(0);
        });

        addStoreButton = view.findViewById(R.id.add_store_button);
        addStoreButton.setOnClickListener((v) -> {
            new AddStoreDialogFragment()
                    .setNation(nation)
                    .setStoreListener((storeId, name, area, address) -> {
                        // The lambda parameter shadows the field, so this. is needed to keep the
                        // new id for the profile request.
                        this.storeId = storeId;
                        storeNameInput.setText(name);
                        // Only the text changes here; selectedArea keeps the area picked through
                        // cases 0 and 1, and that is what 1556 queries.
                        locationInput.setText(area);
                        storeAddressInput.setText(address);
                    })
                    .show(getFragmentManager(), "AddStoreDialog");
        });

        // Both store fields share this listener; a click shows progress and reloads the stores of
        // selectedArea (1556).
        View.OnClickListener storeListener = (v) -> {
            showDefaultProgressDialog();
            workerHandler.sendEmptyMessage(1556);
        };
        storeNameInput = view.findViewById(R.id.input_store_name);
        storeAddressInput = view.findViewById(R.id.input_store_address);
        storeNameInput.setOnClickListener(storeListener);
        storeAddressInput.setOnClickListener(storeListener);
        // Both stay disabled until an area is chosen in case 1, which keeps 1556 from running from
        // these fields before selectedArea is set.
        storeNameInput.setEnabled(false);
        storeAddressInput.setEnabled(false);

        view.findViewById(R.id.finish_button).setOnClickListener(v -> {
            // A valid form starts the registration chain at 17 behind a progress dialog.
            if (validateInputs()) {
                showDefaultProgressDialog();
                workerHandler.sendEmptyMessage(17);
            }
        });
    }
}
