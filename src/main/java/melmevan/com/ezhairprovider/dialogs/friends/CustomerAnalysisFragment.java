/*
 * Runs an advanced customer search for the logged-in designer and lets the designer push a message
 * to every customer found. onCreate builds the period choices, and onViewCreated sets up the
 * result list and both spinners, then loads the designer's services into the service spinner.
 * Pressing search hides the form, and doSearch turns each filled-in field into a key/value
 * request; the reply replaces friends, and showResults redraws the list and the count. The push
 * icon opens a dialog whose text pushMessageToFriends sends to the ids in friends, so it targets
 * whatever the last search returned. resetSearch brings the form back.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import adapters.DesignerServiceAdapter;
import adapters.FriendAdapter;

import android.app.DatePickerDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.request.PushMessageToFriendRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetDesignerServiceResponse;
import melmevan.com.ezhairprovider.response.GetFriendsResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import logging.AppLogger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import util.SessionManager;

public class CustomerAnalysisFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated and released in onDestroyView, so onDestroyView relies on
     * onViewCreated having run first.
     */
    private Unbinder unbinder;

    @BindView(R.id.customer_analysis_btn_search) Button customerAnalysisBtnSearch;
    @BindView(R.id.customer_analysis_search_layout) ScrollView customerAnalysisSearchLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.customer_analysis_sex_male) RadioButton customerAnalysisSexMale;
    @BindView(R.id.customer_analysis_sex_female) RadioButton customerAnalysisSexFemale;
    @BindView(R.id.customer_analysis_field_name) EditText customerAnalysisFieldName;
    @BindView(R.id.customer_analysis_field_cellphone) EditText customerAnalysisFieldCellphone;
    @BindView(R.id.customer_analysis_field_age_start) EditText customerAnalysisFieldAgeStart;
    @BindView(R.id.customer_analysis_field_age_end) EditText customerAnalysisFieldAgeEnd;
    @BindView(R.id.customer_analysis_field_service) Spinner customerAnalysisFieldService;
    @BindView(R.id.customer_analysis_field_fee) EditText customerAnalysisFieldFee;
    @BindView(R.id.customer_analysis_field_period) Spinner customerAnalysisFieldPeriod;
    @BindView(R.id.customer_analysis_field_date_start) Button customerAnalysisFieldDateStart;
    @BindView(R.id.customer_analysis_field_date_end) Button customerAnalysisFieldDateEnd;
    @BindView(R.id.search_result_text) TextView searchResultText;
    @BindView(R.id.search_result_send_push) ImageView searchResultSendPush;
    @BindView(R.id.customer_analysis_sex_whatever) RadioButton customerAnalysisSexWhatever;

    /**
     * Both are fetched once in onCreate; session supplies the designer id for the search and for
     * the service list.
     */
    private NetWorkDataProvider.MelmeVanProviderService api;
    private SessionManager session;
    /**
     * Holds the result of the latest search: doSearch empties it when a request starts and
     * replaces it on success, and pushMessageToFriends reads it to pick recipients.
     */
    ArrayList<Friend> friends;
    /**
     * Passed to each FriendAdapter that showResults builds; nothing in this class changes it from
     * MODE_DEFAULT.
     */
    int mode = FriendAdapter.MODE_DEFAULT;
    FriendAdapter adapter;

    private DesignerServiceAdapter serviceAdapter;

    /**
     * Spinner labels: index 0 is the verify_once string and indexes 1 to 12 hold "1" to "12". The
     * period listener maps a spinner position straight back into this array.
     */
    private static String[] periods;

    /**
     * Backing list for the service spinner whose index 0 is null, so spinner position n is entry
     * n-1 of the server data.
     */
    private ArrayList<DesignerService> services;
    private ArrayAdapter periodAdapter;

    /**
     * Both are set by the spinner listeners and read only by doSearch, which drops either one when
     * it is empty or equals the verify_once string.
     */
    private String serviceName;//查詢用
    private String period;//查詢用

    /**
     * Sends only the filters the user filled in, with text trimmed first. The advance flag and the
     * designer id are always present, so a blank form asks for all of this designer's customers.
     */
    private void doSearch() {
        AppLogger.debug("doSearch");

        Map<String, String> request = new HashMap<>();
        request.put("advance", "1");
        request.put("DesignerFriends:designer_id", String.valueOf(session.getUser().getId()));

        //性別
        if (!customerAnalysisSexWhatever.isChecked()) {
            request.put("Users:gender", customerAnalysisSexMale.isChecked() ? "1" : "0");
        }

        //客戶姓名
        if (!TextUtils.isEmpty(customerAnalysisFieldName.getText())) {
            request.put("DesignerFriends:alias_name", customerAnalysisFieldName.getText().toString().trim());
        }

        //電話
        if (!TextUtils.isEmpty(customerAnalysisFieldCellphone.getText())) {
            request.put("DesignerFriends:mobile", customerAnalysisFieldCellphone.getText().toString().trim());
        }

        //年紀下限
        if (!TextUtils.isEmpty(customerAnalysisFieldAgeStart.getText())) {
            request.put("start_age", customerAnalysisFieldAgeStart.getText().toString().trim());
        }

        //年紀上限
        if (!TextUtils.isEmpty(customerAnalysisFieldAgeEnd.getText())) {
            request.put("end_age", customerAnalysisFieldAgeEnd.getText().toString().trim());
        }

        //消費金額
        if (!TextUtils.isEmpty(customerAnalysisFieldFee.getText())) {
            request.put("money", customerAnalysisFieldFee.getText().toString().trim());
        }

        //消費起始日
        if (!TextUtils.isEmpty(customerAnalysisFieldDateStart.getText())) {
            request.put("start_date", customerAnalysisFieldDateStart.getText().toString().trim());
        }

        //消費結束日
        if (!TextUtils.isEmpty(customerAnalysisFieldDateEnd.getText())) {
            request.put("end_date", customerAnalysisFieldDateEnd.getText().toString().trim());
        }

        //消費事件區間
        if (!TextUtils.isEmpty(period) && !period.equals(getResources().getString(R.string.verify_once))) {
            request.put("period", period);
        }

        //消費特定服務
        if (!TextUtils.isEmpty(serviceName) && !serviceName.equals(getResources().getString(R.string.verify_once))) {
            request.put("services", serviceName);
        }

        // The progress dialog opens and the old list is emptied on subscribe. doOnCompleted closes
        // the dialog only on success, which is why the error handler closes it itself before
        // showing the error dialog.
        subscription = NetWorkDataProvider.getInstance().api.searchFriendAdvance(request)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0(){
                @Override
                public void call() {
                    showDefaultProgressDialog();
                    if (friends != null) friends.clear();
                }
            })
            .doOnCompleted(new Action0(){
                @Override
                public void call() {
                    dismissProgressDialog();
                }
            })
            .subscribe(new Action1<GetFriendsResponse>() {
                @Override
                public void call(GetFriendsResponse response) {
                    AppLogger.info(response.toString());
                    // Copies the reply into a fresh list, then shows the list, since onViewCreated
                    // and resetSearch leave it hidden.
                    friends = new ArrayList<>(response.getData());
                    recyclerView.setVisibility(View.VISIBLE);
                    showResults();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    AppLogger.error("error ", throwable);
                    dismissProgressDialog();
                    showThrowableDialog(throwable);
                }
            });
    }

    /**
     * Builds a new FriendAdapter on each call, so the list shows exactly the latest friends. For
     * example, 12 matches show "人數 : 12", while an empty result shows a hint to loosen the
     * conditions instead of a count.
     */
    private void showResults() {
        if (friends != null) {
            if (friends.size() > 0) {
                adapter = new FriendAdapter(friends, mode);
                recyclerView.setAdapter(adapter);
                searchResultText.setText("人數 : " + friends.size());
            }
            else if (friends.size() == 0) {
                adapter = new FriendAdapter(friends, mode);
                recyclerView.setAdapter(adapter);
                searchResultText.setText("請放寬查詢條件");
            }

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a dialog built from dialog_context_message. Its positive button sends the trimmed text
     * through pushMessageToFriends, and blank text is dropped with no message. The negative button
     * does nothing beyond the dialog closing.
     */
    @OnClick(R.id.search_result_send_push)
    public void onResultPushClicked() {
        AppLogger.debug("onResultPushClicked");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_context_message, null);

        final EditText contentField = dialogLayout.findViewById(R.id.content_field);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(dialogLayout);
            builder.setPositiveButton(getString(R.string.menu_message_push), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    String pushContent = contentField.getText().toString().trim();
                    AppLogger.debug("pushContent : " + pushContent);
                    if (!TextUtils.isEmpty(pushContent)) {
                        pushMessageToFriends(pushContent);
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            builder.show();
    }

    /**
     * Hides the keyboard and the search form before the request, so the result list and count take
     * the screen; resetSearch is what shows the form again.
     */
    @OnClick(R.id.customer_analysis_btn_search)
    public void onSearchClicked() {
        AppLogger.debug("onSearchClicked");
        hideKeyboard(getActivity());

        customerAnalysisSearchLayout.setVisibility(View.GONE);
        doSearch();
    }

    /**
     * Joins the user ids of the current friends with commas, adding a separator after every entry
     * but the last, so ids 4, 7 and 9 give "4,7,9". With no search result or an empty one, nothing
     * is sent. A successful reply is only logged; a failure closes the progress dialog and shows
     * the error, as in doSearch.
     */
    private void pushMessageToFriends(String content) {
        int size;
        String friendIds = "";
        if (friends != null && friends.size() > 0) {
            size = friends.size();
            for (int i = 0; i < size; i++) {
                friendIds = friendIds + friends.get(i).getUserId();
                if (i < size - 1 ) {
                    friendIds = friendIds + ",";
                }
            }

            AppLogger.debug("friendIds : " + friendIds);

            PushMessageToFriendRequest pushMessageToFriendRequest = new PushMessageToFriendRequest(friendIds, content);

            AppLogger.debug("pushMessageToFriendRequest : " + pushMessageToFriendRequest.toString());
            subscription = NetWorkDataProvider.getInstance().api.pushMessageToFriend(pushMessageToFriendRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0(){
                    @Override
                    public void call() {
                        showDefaultProgressDialog();
                    }
                })
                .doOnCompleted(new Action0(){
                    @Override
                    public void call() {
                        dismissProgressDialog();
                    }
                })
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        AppLogger.info(response.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        AppLogger.error("error ", throwable);
                        dismissProgressDialog();
                        showThrowableDialog(throwable);
                    }
                });
        }
    }

    /**
     * Shows the form again and hides the results. It clears both dates and the period and puts
     * both spinners back at position 0, while gender, name, phone, ages and fee keep their values.
     */
    public void resetSearch() {
        customerAnalysisSearchLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        //reset var
        customerAnalysisFieldDateStart.setText("");
        customerAnalysisFieldDateEnd.setText("");
        period = "";
        customerAnalysisFieldPeriod.setSelection(0);
        customerAnalysisFieldService.setSelection(0);
    }



    /**
     * The first period label needs a Context through getString, so the array and its adapter are
     * built here, before onViewCreated attaches the adapter to the period spinner.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = NetWorkDataProvider.getInstance().api;
        session = SessionManager.getInstance();

        periods = new String[]{
            getString(R.string.verify_once),
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            "10",
            "11",
            "12"
        };

        periodAdapter = new ArrayAdapter(getContext(), R.layout.item_spinner, periods);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_analysis, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Sets up the vertical result list, which stays hidden until a search returns, and both
     * spinner listeners, then requests the designer's services for the service spinner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setVisibility(View.GONE);

        customerAnalysisFieldPeriod.setAdapter(periodAdapter);
        customerAnalysisFieldPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                period = periods[position];
                AppLogger.debug("selectedTimePeriod : " + period);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        customerAnalysisFieldService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 holds the null entry, which maps to the verify_once label so that
                // doSearch leaves the services key out.
                DesignerService service = services.get(position);
                if (service != null) {
                    serviceName = service.getName();
                }
                else {
                    serviceName = getResources().getString(R.string.verify_once);
                }
                AppLogger.debug("selectedService : " + serviceName);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 取得設計師服務
        subscription = NetWorkDataProvider.getInstance().api.getDesignerServicesObservable(session.getUser().getId())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(new Action0(){
                @Override
                public void call() {
                    showDefaultProgressDialog();
                }
            })
            .doOnCompleted(new Action0(){
                @Override
                public void call() {
                    dismissProgressDialog();
                }
            })
            .subscribe(new Action1<GetDesignerServiceResponse>() {
                @Override
                public void call(GetDesignerServiceResponse response) {
                    AppLogger.info(response.toString());
                    // Puts null at the head so the first spinner row means no service filter.
                    services = new ArrayList<>(response.getData());
                    services.add(0, null);

                    serviceAdapter = new DesignerServiceAdapter(CustomerAnalysisFragment.this.getContext(), services);
                    customerAnalysisFieldService.setAdapter(serviceAdapter);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();

                    // On failure the spinner still gets a list holding only the null head entry,
                    // so searching can go on without a service filter.
                    services = new ArrayList<>();
                    services.add(0, null);
                    serviceAdapter = new DesignerServiceAdapter(CustomerAnalysisFragment.this.getContext(), services);
                    customerAnalysisFieldService.setAdapter(serviceAdapter);
                }
            });
    }

    /**
     * Both date buttons share this handler, and the clicked view's id decides which button gets
     * the chosen date. The picker opens at today's date.
     */
    @OnClick({R.id.customer_analysis_field_date_start, R.id.customer_analysis_field_date_end})
    public void onViewClicked(final View view) {
        ContextWrapper activity = getActivity();
        // When isSamsungLollipop() returns true, the dialog is built on a ContextThemeWrapper with
        // the Holo light dialog theme instead of on the activity.
        if(isSamsungLollipop()) {
            activity = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        }
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener()
        {
            // DatePicker months run from 0, hence month + 1. Month and day are padded to two
            // digits, so month index 0 and day 5 become "01" and "05".
            @Override
            public void onDateSet(final DatePicker picker, final int year,
                                  final int month, final int day) {
                //Calendar.MONTH從0開始 月份要+1
                String date = year + "-" + String.format("%02d",(month + 1)) + "-" + String.format("%02d",day);
                switch (view.getId()) {
                    case R.id.customer_analysis_field_date_start:
                        customerAnalysisFieldDateStart.setText(date);
                        break;
                    case R.id.customer_analysis_field_date_end:
                        customerAnalysisFieldDateEnd.setText(date);
                        break;
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }
}
