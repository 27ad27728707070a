/*
 * Collects a new customer booking in a full-screen dialog: name, mobile, gender, date, time slot,
 * party size, membership type, designer specification, and the checked service items with their
 * durations. Callers chain setTimeSlots, setWorkingDate, setTimeSlot, setDesignerId and
 * setCallback before showing it, because onViewCreated reads those values. Loading runs as a
 * message chain through handleMessage. Message 52 on workerHandler gets the designer services, and
 * 308 on mainHandler builds their views and sends 4353, which loads friends for name and mobile
 * suggestions. Confirm sends 53 once the input is valid, a 309 reply shows the success dialog, and
 * errors go to mainHandler as 153.
 */
package melmevan.com.ezhairprovider.dialogs.booking;

import com.google.gson.reflect.TypeToken;

import adapters.FriendAdapter;
import adapters.FriendSearchAdapter;

import functions.BooleanConsumer;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.dialogs.friends.FriendListDialogFragment;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.model.StoreMembershipData;
import melmevan.com.ezhairprovider.model.StoreSettingData;
import melmevan.com.ezhairprovider.response.DesignerTimeSlot;
import melmevan.com.ezhairprovider.response.GetDesignerServiceResponse;
import melmevan.com.ezhairprovider.response.GetFriendsResponse;
import melmevan.com.ezhairprovider.response.PostDesignerBookingResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.AppLogger;

import permissions.PermissionRequester;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import util.SessionManager;

/**
 * Handles its own button clicks through onClick and receives customers picked in
 * FriendListDialogFragment through onFriendSelected.
 */
public abstract class BaseAddCustomerDialogFragment extends BaseDialogFragment implements View.OnClickListener, FriendListDialogFragment.OnFriendSelectedListener {

    /**
     * Notified by the 309 branch of handleMessage when the posted booking succeeds, before the
     * success dialog appears.
     */
    public interface BookingCallback{
        void onBookingSuccess();
    }

    private Unbinder unbinder;

    @BindView(R.id.tv_store) TextView tvStore;
    @BindView(R.id.tv_date) TextView tvDate;
    @BindView(R.id.ivDateSelect) ImageView ivDateSelect;
    /**
     * Looked up by findViewById in onViewCreated rather than bound, so these fields are null until
     * that method has run.
     */
    protected AutoCompleteTextView nameAutoComplete;
    protected AutoCompleteTextView mobileAutoComplete;
    protected CheckBox noMobileCheckBox;
    @BindView(R.id.reservation_people_num)
    Spinner reservationPeopleNum;
    @BindView(R.id.timeSpinner)
    Spinner timeSpinner;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    LinearLayout servicesContainer;
    protected ProgressBar progressBar;

    /**
     * Called without a null check when a booking succeeds, so setCallback must be called before a
     * confirm can complete.
     */
    protected BookingCallback callback;
    /**
     * A yyyy-MM-dd date string; set by setWorkingDate, shown in tvDate, and replaced whenever a
     * date is picked.
     */
    protected String workingDate;
    /**
     * A new list filled by setTimeSlots; setupTimeSpinner reads its size, so setTimeSlots must run
     * before the view is created.
     */
    protected List<DesignerTimeSlot> timeSlots;
    /**
     * The entry of dataManager.getStores() whose id equals storeId; it stays null when no store
     * matches, and buildServiceViews reads its timeslot settings.
     */
    private Store store;
    protected List<DesignerService> designerServices;
    /**
     * Set only by onFriendSelected, not by the autocomplete suggestions; a member friend here
     * switches the success dialog to the member variant.
     */
    Friend selectedFriend;
    /**
     * Replaced by the response data in setupFriendSuggestions.
     */
    List<Friend> friends= new ArrayList<>();
    /**
     * Tracks whichever gender label is highlighted; selectMale and selectFemale are the only
     * writers.
     */
    protected boolean isMale=true;
    /**
     * Positions chosen in the time and people spinners; a people position i stands for
     * peopleCounts.get(i) people, so position 2 means 3 people.
     */
    protected int selectedTimeSlotIndex = 0, selectedPeopleIndex = 0;
    /**
     * Taken from the time slots in setTimeSlots, where the last slot's store id wins.
     */
    protected int storeId;
    protected DesignerTimeSlot selectedTimeSlot;
    protected int defaultIndex = 0;
    /**
     * Always 1 to 4 after setTimeSlots; the people spinner shows one label per value.
     */
    protected List<Integer> peopleCounts;
    /**
     * Holds the last picked date, so reopening the picker starts there; before any pick it starts
     * at the current date, not at workingDate.
     */
    final Calendar calendar = Calendar.getInstance();

    /**
     * 0 means the session's own designer; in that case cached designer services and friends are
     * reused when present.
     */
    protected int designerId=0;

    /**
     * Starts as the type of the first returned membership entry, even when that entry is inactive,
     * and then follows the membership spinner through MembershipTypeSelectedListener.
     */
    protected int membershipTypeId = 0;

    @BindView(R.id.choose_member_type_spinner)
    protected Spinner chooseMemberTypeSpinner;
    /**
     * Kept parallel to membershipTypes and holding only active entries, so spinner position i
     * names membershipTypes.get(i).
     */
    List<String> membershipTypeNames = new ArrayList<>();
    List<StoreMembershipData> membershipTypes = new ArrayList<>();

    /**
     * 1 after selectSpecify, 0 after selectNotSpecify.
     */
    protected int designerSpecifyMode = 0;

    @BindView(R.id.llSpecifyDesigner) LinearLayout llSpecifyDesigner;
    @BindView(R.id.tvSpecify) TextView tvSpecify;
    @BindView(R.id.tvNotSpecify) TextView tvNotSpecify;

    /**
     * Read from the first permission template; when false the specify toggles get no click
     * listeners, so the template's default choice stays fixed.
     */
    protected boolean allowModifySpecify = false;

    /**
     * Opens a date picker seeded from calendar; a picked date updates tvDate, calendar and
     * workingDate together.
     */
    @OnClick(R.id.ivDateSelect)
    public void onViewClicked() {

        ContextWrapper ctx=getActivity();
        // When isProblematicSamsung() reports true, the picker is built on a Holo light dialog
        // theme wrapper instead of the activity's own theme.
        if(isProblematicSamsung())
            ctx=new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);

        DatePickerDialog dpd = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so 1 is added and both parts are padded to two
                // digits: monthOfYear 2 and dayOfMonth 5 show as year-03-05.
                tvDate.setText(year + "-" + String.format("%02d",(monthOfYear + 1))  + "-" + String.format("%02d",dayOfMonth));
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);
                // Storing the date in calendar lets workingDate be formatted from it in the same
                // yyyy-MM-dd shape as tvDate, and makes the next picker open on it.
                calendar.set(year, monthOfYear, dayOfMonth);
                AppLogger.log("workingdate1 : "+formatter.format(calendar.getTime()));

                workingDate = formatter.format(calendar.getTime());
                AppLogger.log("selected workingdate : "+workingDate);

            }
        }, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style has to be set in onCreate, before the dialog itself is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_add_customer, container, false);
        // Binds the @BindView fields and the @OnClick date icon handler to this inflated layout.
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view hierarchy is gone.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView materialMenu = view.findViewById(R.id.material_menu_button);
        // The arrow button closes the dialog without posting anything.
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.btn_add_friend).setOnClickListener(this);
        view.findViewById(R.id.btn_add_from_contact).setOnClickListener(this);

        nameAutoComplete = view.findViewById(R.id.name);
        mobileAutoComplete = view.findViewById(R.id.mobile);

        View mobileRow = view.findViewById(R.id.rl_mobile_input);
        noMobileCheckBox = view.findViewById(R.id.checkbox_no_need_mobile);
        // A checked box disables and empties the mobile field, and isInputValid then no longer
        // requires a mobile.
        noMobileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    mobileAutoComplete.setEnabled(false);
                    mobileAutoComplete.setText("");
                    mobileAutoComplete.setHint("");
                }else{
                    mobileAutoComplete.setEnabled(true);
                    mobileAutoComplete.setHint(getString(R.string.hint_input_friend_mobile));
                }
            }
        });

        if (dataManager != null) {
            Designer designer = dataManager.getDesigner();
            // Only the first permission template counts. When it forbids customer mobiles, the
            // mobile row and checkbox are hidden and the checkbox is checked, so validation never
            // asks for the hidden field.
            if (designer != null && designer.getCvmsPermissionAdvanceTemplates()!= null && !designer.getCvmsPermissionAdvanceTemplates().isEmpty()){
                Boolean allow = designer.getCvmsPermissionAdvanceTemplates().get(0).getAllowCustomerMobile();
                mobileRow.setVisibility(allow?View.VISIBLE:View.GONE);
                noMobileCheckBox.setVisibility(allow?View.VISIBLE:View.GONE);
                noMobileCheckBox.setChecked(!allow);
            }
        }

        tvMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMale();
            }
        });
        tvFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFemale();
            }
        });

        // Linear scan over the session stores. With duplicate ids the last match is kept; with no
        // match store stays null and tvStore keeps its layout text.
        for (int i = 0; i < dataManager.getStores().size(); i++) {
            if (storeId == dataManager.getStores().get(i).getId()) {
                this.store = dataManager.getStores().get(i);
                tvStore.setText(store.getName());
            }
        }
        servicesContainer=view.findViewById(R.id.ll_services);
        // The services list stays hidden behind the progress bar until message 308 has built it.
        servicesContainer.setVisibility(View.GONE);
        progressBar=view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        tvDate.setText(workingDate);
        // setupTimeSpinner needs timeSlots and setupPeopleSpinner needs peopleCounts, so a
        // fragment shown without setTimeSlots cannot build either spinner.
        setupTimeSpinner();
        setupPeopleSpinner();
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        // start loading the designer services
        workerHandler.sendEmptyMessage(52);

        // Runs alongside the message chain started just above; the membership row only appears
        // when this request returns entries.
        loadMembershipTypes(view);

        if (dataManager != null) {
            Designer designer = dataManager.getDesigner();
            // Applies the first template's specify setting; its default choice is applied whether
            // or not the user may change it.
            if (designer != null && designer.getCvmsPermissionAdvanceTemplates()!= null && designer.getCvmsPermissionAdvanceTemplates().size() > 0){
                CvmsPermissionAdvanceTemplate cvmsPerm = designer.getCvmsPermissionAdvanceTemplates().get(0);
                allowModifySpecify = cvmsPerm.getAllowModifySpecify();
                if (allowModifySpecify) {
                    llSpecifyDesigner.setVisibility(View.VISIBLE);
                    tvSpecify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectSpecify();
                        }
                    });
                    tvNotSpecify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectNotSpecify();
                        }
                    });
                }

                if(cvmsPerm.getDefaultSpecifyDesigner()) {
                    selectSpecify();
                } else {
                    selectNotSpecify();
                }
            }

            StoreSettingData storeSettingData = dataManager.getStoreSetting();
            // Female is preselected only when the store setting asks for it; otherwise male.
            if (storeSettingData != null && storeSettingData.isDefaultGenderFemale()) {
                selectFemale();
            } else {
                selectMale();
            }
        }
    }

    /**
     * Adds one section per service category, each with a row per sub item holding a checkbox and a
     * duration spinner. The rows edit the ServiceSubItem objects of designerServices in place, and
     * isInputValid reads the checks from there. A null or empty list adds nothing.
     */
    private void buildServiceViews(List<DesignerService> services){

        if (services!=null && services.size()>0){
            final String elapsedTimeStr=getString(R.string.elapsed_time);

            for (DesignerService service:services){
                View parentView=getLayoutInflater().inflate(R.layout.layout_dialog_add_customer_service_section, null, false);
                LinearLayout itemsContainer=parentView.findViewById(R.id.ll_services);
                TextView tvServiceName=parentView.findViewById(R.id.tvServiceCategoryName);
                tvServiceName.setText(service.getServiceCategoryName());

                List<String> elapsedTimes=new ArrayList<>();
                // Duration options step by 15 minutes when the store has 15-minute timeslots
                // active, otherwise by 30.
                boolean is15=store.isTimeSlot15Active();
                int minute;
                if (is15){
                    minute=15;
                }else{
                    minute=30;
                }
                // The store's opening span in minutes, counting each timeslot id as 15 minutes
                // with both ends inclusive. Example: open id 40 and close id 47 give (47-40+1)*15
                // = 120, so a 30-minute step offers 30, 60, 90 and 120.
                int closeHour=(store.getCloseTimeslotId() - store.getOpenTimeslotId()+1)*15;
                // Options start at one step, never at zero; a span shorter than one step leaves
                // the list empty.
                int i = minute;
                while(i <=closeHour) {
                    elapsedTimes.add(i+elapsedTimeStr);
                    i+=minute;
                }

                for (final ServiceSubItem subItem:service.getServiceSubItems()){
                    View subItemView=getLayoutInflater().inflate(R.layout.layout_dialog_add_customer_design_service_item,null);
                    TextView tvSubItemName=subItemView.findViewById(R.id.tvStoreServiceItemTemplateName);
                    final CheckBox checkBox=subItemView.findViewById(R.id.checkBox);
                    final AppCompatSpinner spinner=subItemView.findViewById(R.id.spinner);

                    tvSubItemName.setText(subItem.getStoreServiceItemTemplateName());
                    checkBox.setChecked(subItem.isChecked());
                    // Finds the spinner position for the stored duration; because the list starts
                    // at one step, the step count is reduced by one. With a 15-minute step, 45
                    // gives 3 and then position 2, the 45 entry. With a 30-minute step, 45 rounds
                    // down to position 0, the 30 entry. A duration of 0 stays at position 0.
                    int selected=subItem.getElapsedTime()/minute;
                    if (selected>0){
                        selected--;
                    }
                    ArrayAdapter<String> arr=new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,elapsedTimes);
                    arr.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(arr);

                    // A duration beyond the opening span, or a negative one, falls back to the
                    // last option.
                    if (selected>=0 && selected<elapsedTimes.size()) {
                        spinner.setSelection(selected);
                    }else{
                        if (elapsedTimes.size()>0){
                            spinner.setSelection(elapsedTimes.size()-1);
                        }
                    }

                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String selectedItem = (String) parent.getItemAtPosition(position);
                            // Strips the suffix by its length to leave the minute number, which
                            // relies on every entry being the number followed by elapsedTimeStr;
                            // the sub item's duration becomes the shown value whenever the spinner
                            // reports a selection.
                            String minuteStr=selectedItem.substring(0,selectedItem.length() - elapsedTimeStr.length());
                            subItem.setElapsedTime(Integer.parseInt(minuteStr));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    subItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A row click flips the model flag first and mirrors it into the
                            // checkbox, so the checkbox follows subItem.
                            subItem.setChecked(!subItem.isChecked());
                            checkBox.setChecked(subItem.isChecked());
                        }
                    });

                    itemsContainer.addView(subItemView);
                }

                servicesContainer.addView(parentView);
            }

        }

    }

    /**
     * A chained setter that must run before the view is created, since messages 52 and 4353 branch
     * on designerId.
     */
    public BaseAddCustomerDialogFragment setDesignerId(int id){
        this.designerId=id;
        return this;
    }

    /**
     * Gender toggle: isMale and the highlight of the two labels change together.
     */
    private void selectFemale(){
        isMale=false;
        tvMale.setTextColor(getResources().getColor(R.color.GRAY));
        tvFemale.setTextColor(getResources().getColor(R.color.WHITE));

        tvMale.setBackgroundResource(0);
        tvFemale.setBackgroundResource(R.drawable.rectangle_blue_background);
    }

    /**
     * Mirror of selectFemale, used for the male label.
     */
    private void selectMale(){
        isMale=true;
        tvMale.setTextColor(getResources().getColor(R.color.WHITE));
        tvFemale.setTextColor(getResources().getColor(R.color.GRAY));

        tvMale.setBackgroundResource(R.drawable.rectangle_blue_background);
        tvFemale.setBackgroundResource(0);
    }

    /**
     * Builds four labels and then overwrites them from peopleCounts; the chosen position is stored
     * in selectedPeopleIndex.
     */
    private void setupPeopleSpinner() {
        String peopleStr=getContext().getString(R.string.people);
        String[] values=new String[4];
        values[0]=1+peopleStr;
        values[1]=2+peopleStr;
        values[2]=3+peopleStr;
        values[3]=4+peopleStr;
        // The array always has four entries, one for each of the people counts 1 to 4 that
        // setTimeSlots fills into peopleCounts.
        for (int i = 0; i < peopleCounts.size(); i++) {
            values[i]=String.valueOf(peopleCounts.get(i))+peopleStr;
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, values);
        reservationPeopleNum.setAdapter(adapter);
        reservationPeopleNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPeopleIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Lists the slot names and preselects the one whose name equals selectedTimeSlot's. With
     * duplicate names the last match wins; with no match, or no setTimeSlot call, position 0 is
     * used.
     */
    private void setupTimeSpinner(){
        String[] times=new String[timeSlots.size()];
        int selected=0;
        for (int i = 0; i < timeSlots.size(); i++) {
            times[i]=timeSlots.get(i).getBookingTimeslot().getName();
            if (selectedTimeSlot!=null){
                if (times[i].equals(selectedTimeSlot.getBookingTimeslot().getName())){
                    selected=i;
                }
            }
        }

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, times);
        timeSpinner.setAdapter(adapter);
        timeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedTimeSlotIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selecting after the listener is attached lets the spinner report the preselected
        // position into selectedTimeSlotIndex.
        timeSpinner.setSelection(selected);
    }

    /**
     * Styles the not-specified label as active and sets designerSpecifyMode to 0; selectSpecify is
     * the mirror that sets it to 1.
     */
    private void selectNotSpecify() {
        tvSpecify.setTextColor(getResources().getColor(R.color.GRAY));
        tvNotSpecify.setTextColor(getResources().getColor(R.color.WHITE));

        tvSpecify.setBackgroundResource(0);
        tvNotSpecify.setBackgroundResource(R.drawable.rectangle_blue_background);
        designerSpecifyMode=0;
    }

    private void selectSpecify() {
        tvSpecify.setTextColor(getResources().getColor(R.color.WHITE));
        tvNotSpecify.setTextColor(getResources().getColor(R.color.GRAY));

        tvSpecify.setBackgroundResource(R.drawable.rectangle_blue_background);
        tvNotSpecify.setBackgroundResource(0);
        designerSpecifyMode=1;
    }

    /**
     * Attaches name and mobile suggestion lists built from the returned friends; with no friends,
     * neither field gets suggestions. Picking a suggestion fills the name, the mobile when
     * allowed, the gender and the membership type, but it does not set selectedFriend.
     */
    private void setupFriendSuggestions(GetFriendsResponse friendsResponse){
        this.friends=friendsResponse.getData();

        // 設計師是否可以查看客戶手機號碼
        boolean allowCustomerMobile = false;
        // Reads the session directly, using the same first-template rule as onViewCreated.
        SessionManager dataManager = SessionManager.getInstance();
        if (dataManager != null) {
            Designer designer = dataManager.getDesigner();
            if (designer != null && designer.getCvmsPermissionAdvanceTemplates()!= null && designer.getCvmsPermissionAdvanceTemplates().size() > 0){
                CvmsPermissionAdvanceTemplate cvmsPerm = designer.getCvmsPermissionAdvanceTemplates().get(0);
                allowCustomerMobile = cvmsPerm.getAllowCustomerMobile();
            }
        }
        // A final copy for the click listeners below, since allowCustomerMobile is reassigned and
        // so cannot be captured.
        final boolean showMobile = allowCustomerMobile;

        if (this.friends !=null && this.friends.size()>0){
            // The cast below requires getData to return an ArrayList. The two adapters differ only
            // in the third constructor argument. A threshold of 1 starts suggestions after one
            // typed character.
            FriendSearchAdapter nameAdapter=new FriendSearchAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, false, allowCustomerMobile);
            nameAdapter.setSourceFriends((ArrayList<Friend>) this.friends);
            nameAutoComplete.setThreshold(1);
            nameAutoComplete.setAdapter(nameAdapter);
            nameAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Friend friend=(Friend)parent.getItemAtPosition(position);
                    nameAutoComplete.setText(friend.getName());
                    // Mobile numbers are only copied into the field when the designer's permission
                    // allows them.
                    if (showMobile){
                        mobileAutoComplete.setText(friend.getMobile());
                    } else {
                        mobileAutoComplete.setText("");
                    }
                    if (friend.getGender()){
                        // performClick runs the label's click listener, so isMale and the
                        // highlight update together.
                        tvMale.performClick();
                    }else{
                        tvFemale.performClick();
                    }

                    // 更新會員類型
                    String membershipTypeName = friend.getTypeName();
                    // A type name missing from the active list gives -1 and leaves the spinner
                    // unchanged.
                    int memberTypeNameIndex = membershipTypeNames.indexOf(membershipTypeName);
                    if (memberTypeNameIndex >= 0 && memberTypeNameIndex < membershipTypeNames.size()) {
                        // Update selection of membership type spinner
                        chooseMemberTypeSpinner.setSelection(memberTypeNameIndex);
                    }

                }
            });

            FriendSearchAdapter phoneAdapter=new FriendSearchAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line, true, allowCustomerMobile);
            phoneAdapter.setSourceFriends((ArrayList<Friend>) this.friends);
            mobileAutoComplete.setThreshold(1);
            mobileAutoComplete.setAdapter(phoneAdapter);
            // Same fill-in as for the name suggestions, triggered from the mobile field.
            mobileAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Friend friend=(Friend)parent.getItemAtPosition(position);
                    nameAutoComplete.setText(friend.getName());
                    if (showMobile){
                        mobileAutoComplete.setText(friend.getMobile());
                    } else {
                        mobileAutoComplete.setText("");
                    }
                    if (friend.getGender()){
                        tvMale.performClick();
                    }else{
                        tvFemale.performClick();
                    }

                    // 更新會員類型
                    String membershipTypeName = friend.getTypeName();
                    int memberTypeNameIndex = membershipTypeNames.indexOf(membershipTypeName);
                    if (memberTypeNameIndex >= 0 && memberTypeNameIndex < membershipTypeNames.size()) {
                        // Update selection of membership type spinner
                        chooseMemberTypeSpinner.setSelection(memberTypeNameIndex);
                    }
                }
            });
        }
    }

    /**
     * Fetches the store's membership types and fills the spinner with the active ones. Results are
     * ignored once the fragment is detached; errors dismiss progress and go to mainHandler as 153.
     */
    private void loadMembershipTypes(View view) {
        NetWorkDataProvider.getInstance().api.getStoreMembershipTypeListObservable(storeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The response can arrive after the dialog is gone, when requireContext below
                    // would throw.
                    if (!isAdded()) return;

                    List<StoreMembershipData> storeMembershipDataList = response.getData();
                    if (storeMembershipDataList != null && !storeMembershipDataList.isEmpty()) {
                        // The default comes from the first entry before the active filter, so it
                        // may name an inactive type until the spinner reports a selection.
                        membershipTypeId = storeMembershipDataList.get(0).getMembershipTypeId(); // 預設值
                        // Cleared in place, so the listener and the friend lookups keep seeing the
                        // same list objects.
                        membershipTypes.clear();
                        membershipTypeNames.clear();
                        for (StoreMembershipData membershipData : storeMembershipDataList
                        ) {
                            if (membershipData.isActive()) {
                                membershipTypes.add(membershipData);
                                membershipTypeNames.add(membershipData.getMembershipType().getName());
                            }
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, membershipTypeNames);
                        chooseMemberTypeSpinner.setAdapter(adapter);
                        // The membership row appears only when the store returned at least one
                        // type.
                        view.findViewById(R.id.choose_member_type_layout).setVisibility(View.VISIBLE);

                        // Attached after the adapter; from then on each selection copies that
                        // entry's type id into membershipTypeId.
                        chooseMemberTypeSpinner.setOnItemSelectedListener(new MembershipTypeSelectedListener(this));
                    }
                }, error -> {
                    dismissProgress();
                    if (isAdded()) {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = error;
                        mainHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Confirm validates and then posts message 53 behind a progress indicator. The two add buttons
     * open FriendListDialogFragment; the second opens it only after READ_CONTACTS is granted, with
     * the phone contacts loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                if (isInputValid()) {
                    showDefaultProgress();
                    workerHandler.sendEmptyMessage(53);
                } else {
                    // Shown whenever a check in isInputValid fails, including when no service item
                    // is checked or the services have not loaded.
                    showHintResId(R.string.input_invalid);
                }

                break;
            case R.id.btn_add_friend:
                new FriendListDialogFragment()
                        .setSelectionListener(this)
                        .show(getFragmentManager(), "FriendListDialogFragment");
                break;
            case R.id.btn_add_from_contact:
                // On denial only an explanatory dialog appears and the friend list is not opened.
                new PermissionRequester(this)
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new BooleanConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    new FriendListDialogFragment()
                                            .loadPhoneContacts(getContext())
                                            .setSelectionListener(BaseAddCustomerDialogFragment.this)
                                            .show(getFragmentManager(), "FriendListDialogFragment");
                                } else {
                                    new MaterialDialog.Builder(getContext())
                                            .content(getResources().getString(R.string.tips_permission_denied))
                                            .positiveText( getString(R.string.confirm))
                                            .show();
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped without reaching the
        // base class.
        if(!isAdded())return false;
        switch (msg.what){
            // services are shown: load the friends used for name/mobile suggestions
            case 4353:
                // A given designerId always fetches that designer's friends; the shared cache is
                // used only for the session designer.
                if (designerId !=0){
                    Map<String,String> filter=new HashMap<>();
                    filter.put("designer_id", String.valueOf(designerId));
                    filter.put("simple", "1");
                    NetWorkDataProvider.getInstance().api.getFriends(filter).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(friendsResponse -> {
                                if (friendsResponse.isSuccess()) {
                                    setupFriendSuggestions(friendsResponse);
                                }
                            }, error -> {
                                dismissProgress();
                                Message errorMsg = mainHandler.obtainMessage();
                                errorMsg.what = 153;
                                errorMsg.obj = error;
                                mainHandler.sendMessage(errorMsg);
                            });
                }else {
                    // A cache hit comes from getFriends2; on a miss the fetched list is stored
                    // with setFriends for later dialogs.
                    GetFriendsResponse cachedFriends=NetWorkDataProvider.getInstance().getFriends2();
                    if (cachedFriends==null){
                        Map<String,String> filter=new HashMap<>();
                        filter.put("designer_id", String.valueOf(dataManager.getDesigner().getId()));
                        filter.put("simple", "1");
                        NetWorkDataProvider.getInstance().api.getFriends(filter).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(friendsResponse -> {
                                    if (friendsResponse.isSuccess()) {
                                        NetWorkDataProvider.getInstance().setFriends(friendsResponse);
                                        setupFriendSuggestions(friendsResponse);
                                    }
                                }, error -> {
                                    dismissProgress();
                                    Message errorMsg = mainHandler.obtainMessage();
                                    errorMsg.what = 153;
                                    errorMsg.obj = error;
                                    mainHandler.sendMessage(errorMsg);
                                });
                    }else{
                        // The cached list is applied through a main-thread Observable, so
                        // setupFriendSuggestions touches the views on the UI thread even though
                        // 4353 comes through workerHandler.
                        Observable.just("").subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        setupFriendSuggestions(cachedFriends);
                                    }
                                });
                    }
                }
                break;
            // designer services received: build the service views
            case 308:
                // A failed response leaves the progress bar showing and does not load friends.
                GetDesignerServiceResponse serviceResponse= (GetDesignerServiceResponse) msg.obj;
                if (serviceResponse.isSuccess()) {
                    // The session designer's response is cached before the list is rebuilt, so a
                    // later dialog without a designerId can take it from getDesignerService2.
                    if (designerId == 0) {
                        NetWorkDataProvider.getInstance().setDesignerService(serviceResponse);
                    }
                    // The JSON round trip turns the response data into new typed DesignerService
                    // objects, so checks and durations edited in the views never change the cached
                    // response.
                    com.google.gson.Gson gson=new com.google.gson.Gson();
                    designerServices= gson.fromJson(gson.toJson(serviceResponse.getData()), new TypeToken<ArrayList<DesignerService>>(){}.getType());
                    buildServiceViews(designerServices);
                    servicesContainer.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // Friends load only after the services are shown.
                    workerHandler.sendEmptyMessage(4353);
                }
                break;
            // load the designer services, from the cache when no designer is given
            case 52:
                // The synchronous Retrofit call is made on this workerHandler path; its result or
                // RetrofitError is handed to mainHandler as 308 or 153.
                Message message = mainHandler.obtainMessage();
                if (designerId !=0) {
                    try {
                        GetDesignerServiceResponse designerServiceResponse = NetWorkDataProvider.getInstance().api.getDesignerServices(designerId);
                        message.what = 308;
                        message.obj = designerServiceResponse;
                        mainHandler.sendMessage(message);
                    } catch (RetrofitError error) {
                        message.what = 153;
                        message.obj = error;
                        mainHandler.sendMessage(message);
                    }
                }else {
                    // Without a designerId the cached services are reused, and they are fetched
                    // for the session designer only when the cache is empty; case 308 then stores
                    // that fetch.
                    GetDesignerServiceResponse designerServiceResponse = NetWorkDataProvider.getInstance().getDesignerService2();
                    if (designerServiceResponse == null) {
                        try {
                            designerServiceResponse = NetWorkDataProvider.getInstance().api.getDesignerServices(dataManager.getDesigner().getId());
                            message.what = 308;
                            message.obj = designerServiceResponse;
                            mainHandler.sendMessage(message);
                        } catch (RetrofitError error) {
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        }
                    } else {
                        message.what = 308;
                        message.obj = designerServiceResponse;
                        mainHandler.sendMessage(message);
                    }
                }
                break;
            // booking posted
            case 309:
                // A failed booking response only removes the progress indicator.
                dismissProgress();
                final PostDesignerBookingResponse response= (PostDesignerBookingResponse) msg.obj;
                if (response.isSuccess()) {
                    // The callback fires before either dialog is shown.
                    callback.onBookingSuccess();
                    // Only a member picked through onFriendSelected gets the short titled dialog,
                    // which dismisses the fragment on confirm.
                    if (selectedFriend !=null && selectedFriend.isMember()){
                        showTitledDialog(String.format(getString(R.string.tips_add_customer_success),nameAutoComplete.getText().toString()), getString(R.string.member), new MaterialDialog.ButtonCallback(){
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dismiss();
                            }
                        });
                    } else {
                        View addCustomerSuccessDialog= LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_add_customer_success, null, false);
                        String adTxt=MelmeVanApplication.appInfo.getAdText();
                        // The ad text gets the designer name in place of {NAME} and loses every $
                        // sign.
                        adTxt=adTxt.replace("{NAME}", dataManager.getDesigner().getName()).replace("$", "");
                        ((TextView)addCustomerSuccessDialog.findViewById(R.id.tvAdText)).setText(adTxt);


                        new MaterialDialog.Builder(activity)
                                .title(String.format(getString(R.string.tips_add_customer_success),nameAutoComplete.getText().toString()))
                                .titleColor(getResources().getColor(R.color.GRAY_DARKER))
                                .customView(addCustomerSuccessDialog,true)
                                .theme(Theme.LIGHT)
                                .positiveText( getString(R.string.button_to_line_at))
                                .negativeText(  getString(R.string.cancel))
                                .callback(new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog dialog) {
                                        super.onPositive(dialog);
                                        String msgUrl = MelmeVanApplication.appInfo.getAdText().replace("{NAME}", dataManager.getDesigner().getName());
                                        msgUrl = "line://msg/text/" + Uri.encode(msgUrl.replace("$", "").replaceAll("(\\r\\n|\\n)", " "));
                                        Intent it = new Intent();
                                        it.setAction("android.intent.action.VIEW");
                                        try{
                                            // Flag 1 is Intent.URI_INTENT_SCHEME; any failure to
                                            // parse or start the intent shows a toast instead.
                                            // Either button then dismisses the fragment.
                                            Intent lineIntent = Intent.parseUri(msgUrl, 1);
                                            startActivity(lineIntent);
                                        } catch(Exception e) {
                                            Toast.makeText(getContext().getApplicationContext(), R.string.not_found_app_in_market,
                                                    Toast.LENGTH_LONG).show();
                                        }

                                        dismiss();
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog dialog) {
                                        super.onNegative(dialog);
                                        dismiss();
                                    }
                                })
                                .show();
                    }

                }
                break;
        }
        // Handled and unhandled messages alike then reach the base class handler.
        return super.handleMessage(msg);
    }

    /**
     * Checks, in order: a name, a mobile unless the no-mobile box is checked, loaded services, and
     * at least one checked sub item. Only the first two set a field error; the others just return
     * false.
     */
    public boolean isInputValid() {
        if (TextUtils.isEmpty(nameAutoComplete.getText().toString())) {
            nameAutoComplete.setError(getString(R.string.hint_input_friend_name));
            return false;
        }
        if (!noMobileCheckBox.isChecked() && TextUtils.isEmpty(mobileAutoComplete.getText().toString())) {
            mobileAutoComplete.setError(getString(R.string.hint_input_friend_mobile));
            return false;
        }
        // at least one service item has to be checked
        StringBuilder checkedIds = new StringBuilder();
        // Services are still loading until message 308 has run.
        if (designerServices == null) {
            return false;
        }
        for (DesignerService service : designerServices) {
            for (ServiceSubItem subItem : service.getServiceSubItems()) {
                if (subItem.isChecked()) {
                    checkedIds.append(subItem.getId());
                    checkedIds.append("_");
                }
            }
        }
        // The id list is built, but only its emptiness is used; any checked sub item makes it
        // non-empty, such as 12_.
        return !TextUtils.isEmpty(checkedIds);
    }

    public BaseAddCustomerDialogFragment setCallback(BookingCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Also resets peopleCounts to 1 to 4 and takes storeId from the slots, with the last one
     * winning; an empty list leaves storeId unchanged. Call it before showing the dialog.
     */
    public BaseAddCustomerDialogFragment setTimeSlots(List<DesignerTimeSlot> timeSlots) {

        peopleCounts = new ArrayList<>();

        for (int i = 1; i <= 4; i++) {
            peopleCounts.add(i);
        }

        this.timeSlots = new ArrayList<>();

        for (DesignerTimeSlot each : timeSlots) {
            this.timeSlots.add(each);
            storeId=each.getStore_id();
        }

        return this;
    }

    /**
     * Preselects the time spinner entry whose slot name matches this one.
     */
    public BaseAddCustomerDialogFragment setTimeSlot(DesignerTimeSlot timeSlot){
        this.selectedTimeSlot=timeSlot;
        return this;
    }

    /**
     * The string is shown as given; no format is checked here.
     */
    public BaseAddCustomerDialogFragment setWorkingDate(String workingDate){
        this.workingDate=workingDate;
        return this;
    }

    /**
     * Fills the form from a friend picked in FriendListDialogFragment and keeps it in
     * selectedFriend for the success dialog. The name field is locked afterwards; MODE_DEFAULT
     * also locks gender and mobile, while other modes keep them editable. Unlike the suggestions,
     * this copies the mobile without the permission check.
     */
    @Override
    public void onFriendSelected(DialogFragment fragment, Friend friend, int mode) {
        selectedFriend=friend;
        nameAutoComplete.setText(friend.getName());
        mobileAutoComplete.setText(friend.getMobile());
        // Gender is applied through performClick before the labels may be disabled below.
        if (friend.getGender()){
            tvMale.performClick();
        }else{
            tvFemale.performClick();
        }
        nameAutoComplete.setEnabled(false);
        nameAutoComplete.clearFocus();
        if (mode== FriendAdapter.MODE_DEFAULT){
            tvMale.setEnabled(false);
            tvFemale.setEnabled(false);
            mobileAutoComplete.setEnabled(false);
        }else{
            tvMale.setEnabled(true);
            tvFemale.setEnabled(true);
            mobileAutoComplete.setEnabled(true);
        }

        // 取得需要的店家客戶資料
        NetWorkDataProvider.getInstance().api.getStoreCustomer(friend.getStoreCustomerId()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Responses that arrive after the dialog is gone are ignored.
                    if (!isAdded()) return;

                    if (response.isSuccess()) {
                        Friend returnedFriend = response.getData();
                        if (returnedFriend != null) {
                            // The spinner is matched by the customer's membership type name.
                            String returnedMemberTypeName = returnedFriend.getMembershipType().getName();

                            // 更新 chooseMemberTypeSpinner
                            if (membershipTypeNames != null && membershipTypeNames.size() > 0) {
                                // Update selected item in chooseMemberTypeSpinner
                                int index = membershipTypeNames.indexOf(returnedMemberTypeName);
                                // No match, or membership types not yet loaded, leaves the spinner
                                // as it is.
                                if (index != -1) {
                                    chooseMemberTypeSpinner.setSelection(index);
                                }
                            }
                        }
                    }
                }, error -> {
                    if (isAdded()) {
                        Message msg = mainHandler.obtainMessage();
                        msg.what = 153;
                        msg.obj = error;
                        mainHandler.sendMessage(msg);
                    }
                });

        // The list dialog is dismissed right away; the customer request completes afterwards.
        fragment.dismiss();
    }
}
