/*
 * Lets a designer edit one store's opening hours and weekend days in a two-tab dialog, and saves
 * them to the server. All work runs as a chain of messages through handleMessage: each code sent
 * to workerHandler makes one API call and posts the response to mainHandler under a result code,
 * and that result's case updates the UI or starts the next call. Loading runs 1554 (weekends),
 * 5650, 1559 (templates), 5655. Saving hours runs 9751, 13847, 1570; saving weekends runs 9746,
 * 13842, 17938, 22034, 1570; both saves end at 5666. The current store, the loaded weekends and
 * one shared template request are fields that these steps read and write in turn.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import adapters.FragmentTabAdapter;

import app.ui.widget.DebounceClickListener;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuView;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.fragments.StepTimeFragment;
import melmevan.com.ezhairprovider.fragments.WeekendFragment;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.model.Weekend;
import melmevan.com.ezhairprovider.request.PostOpeningTemplatesRequest;
import melmevan.com.ezhairprovider.request.PostUpdateCalendarRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetOpeningTemplateResponse;
import melmevan.com.ezhairprovider.response.GetWeekendResponse;
import melmevan.com.ezhairprovider.response.PutOpeningTemplateResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.NonScrollViewPager;

import java.util.List;

import retrofit.RetrofitError;

public class SettingTimeDialogFragment extends BaseDialogFragment {

    /**
     * Titles for the two tabs; only the first two entries of the string array are used.
     */
    private String[] tabTitles;

    @BindView(R.id.mv_store_list)
    View mvStoreList;

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;

    private NonScrollViewPager pager;
    private TabLayout tabLayout;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Holds the template being edited. It is created once in onCreate, filled from the first
     * loaded template in case 5655, given to StepTimeFragment to edit, and sent by case 9751.
     */
    private PostOpeningTemplatesRequest openingTemplatesRequest;
    /**
     * Store whose data is loaded and saved. It starts as the designer's store and changes when
     * another is picked in showStoreChooser.
     */
    private Store store;
    /**
     * Weekend entries from the last successful load (case 5650). They are given to WeekendFragment
     * and stamped with the store id before case 17938 sends them.
     */
    private List<Weekend> weekends;
    /**
     * Optional callback, run only after a save chain ends with success.
     */
    private View.OnClickListener completeListener;
    /**
     * Last tab the user tapped, restored when the pages are rebuilt after a store change so the
     * user stays on the same tab.
     */
    private int tabPosition = 0;
    /**
     * Kept so that a rebuild can remove the previous listener before adding a new one.
     */
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    /**
     * Decides whether the store picker is shown and which StepTimeFragment variant is built.
     */
    private boolean hasMultipleStores = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme);
        // One request object for the whole life of the dialog; later loads replace the template
        // inside it, not the object itself.
        openingTemplatesRequest = new PostOpeningTemplatesRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dg_setting_time, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        MaterialMenuView mvClose = (MaterialMenuView) view.findViewById(R.id.mv_close);
        mvClose.setState(MaterialMenuDrawable.IconState.ARROW);
        mvClose.setOnClickListener(v -> dismiss());

        pager = (NonScrollViewPager) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabTitles = getResources().getStringArray(R.array.setting_time_dialog_fragment_tab_titles);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));
        pagerAdapter = new FragmentTabAdapter(activity, getChildFragmentManager());

        // Waits 250 ms, then shows progress and starts the load chain at 1554. Progress stays up
        // until case 5650 fails or case 5655 runs.
        mainHandler.postDelayed(() -> {
            showDefaultProgress();
            workerHandler.sendEmptyMessage(1554);
        }, 250);

        store = dataManager.getDesigner().getStore();

        tvStoreName.setText(store.getName());

        // Zero or one store counts as a single store, which hides the picker.
        if (dataManager.getStores().size() > 1) {
            hasMultipleStores = true;
        } else {
            hasMultipleStores = false;
        }

        if (hasMultipleStores) {
            mvStoreList.setVisibility(View.VISIBLE);
            mvStoreList.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    showStoreChooser();
                }
            });

        } else {
            mvStoreList.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SettingTimeDialogFragment setCompleteListener(View.OnClickListener completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    /**
     * Lists store names in data manager order and preselects the current store by matching id; if
     * no id matches, the first entry is preselected. For example, stores with ids 3 and 7 and a
     * current id of 7 give selectIndex 1.
     */
    public void showStoreChooser() {
        String[] stores = new String[dataManager.getStores().size()];
        int selectIndex = 0;
        for (int i = 0; i < dataManager.getStores().size(); i++) {
            stores[i] = dataManager.getStores().get(i).getName();
            if (dataManager.getStores().get(i).getId() == store.getId()) {
                selectIndex = i;
            }
        }

        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.setting_time_dialog_fragment_title_preselect_store) + store.getName())
                .items(stores)
                .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                        // The chosen index maps straight back into the same store list. The load
                        // chain then reruns for the new store with the same 250 ms delay.
                        store = dataManager.getStores().get(i);
                        tvStoreName.setText(store.getName());
                        mainHandler.postDelayed(() -> {
                            showDefaultProgress();
                            workerHandler.sendEmptyMessage(1554);
                        }, 250);
                        return true;
                    }
                })
                .positiveText(android.R.string.ok)
                .show();
    }


    @Override
    public boolean handleMessage(Message msg) {

        // Once the fragment is no longer attached, messages are dropped and false is returned, so
        // late responses never touch its views.
        if (!isAdded())
            return false;

        switch (msg.what) {
            // Worker-side codes. Each makes one API call for the current designer and store and
            // posts either the response under its result code or the RetrofitError under 153.
            case 1554: {
                Message message = mainHandler.obtainMessage();
                try {
                    GetWeekendResponse response = NetWorkDataProvider.getInstance().api.getWeekend(dataManager.getDesigner().getId(), store.getId());
                    message.what = 5650;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    // 153 has no case in this switch, so it reaches super.handleMessage with the
                    // error.
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
            }
            break;
            case 1559: {
                Message message = mainHandler.obtainMessage();
                try {
                    GetOpeningTemplateResponse response = NetWorkDataProvider.getInstance().api.getOpeningTemplates(dataManager.getDesigner().getId(), store.getId());
                    message.what = 5655;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
            }
            break;
            case 9751: {
                Message message = mainHandler.obtainMessage();
                try {
                    // Stamps the template with the current store id just before sending, so it is
                    // saved to the store the dialog shows.
                    openingTemplatesRequest.getOpeningTemplates().setStoreId(store.getId());
                    PutOpeningTemplateResponse response = NetWorkDataProvider.getInstance().api.putOpeningTemplateResponse(openingTemplatesRequest.getOpeningTemplates().getId(), openingTemplatesRequest.getOpeningTemplates());
                    message.what = 13847;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
            }
            break;
            // Saving weekends first deletes this designer's weekends for the store. Case 13842
            // sends the new list only if the delete succeeds.
            case 9746: {
                Message message = mainHandler.obtainMessage();
                try {
                    BaseResponse response = NetWorkDataProvider.getInstance().api.deleteWeekend(dataManager.getDesigner().getId(), store.getId());
                    message.what = 13842;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
            }
            break;
            case 17938: {
                Message message = mainHandler.obtainMessage();
                try {
                    // Every entry gets the current store id, then the whole list goes out in one
                    // call.
                    for (Weekend weekend : weekends) {
                        weekend.setStoreId(store.getId());
                    }
                    BaseResponse response = NetWorkDataProvider.getInstance().api.PutWeekends(weekends);
                    message.what = 22034;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
            }
            break;
            // Last call of both save chains: asks the server to update the calendar for this
            // designer and store.
            case 1570: {
                Message message = mainHandler.obtainMessage();
                try {
                    PostUpdateCalendarRequest request = new PostUpdateCalendarRequest().designerId(dataManager.getDesigner().getId()).storeId(store.getId());
                    BaseResponse response = NetWorkDataProvider.getInstance().api.updateCalendar(request);
                    message.what = 5666;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
            }
            break;
            // Main-side result codes start here. A loaded weekend list starts the template load; a
            // failed response closes progress and builds no tabs.
            case 5650: {
                GetWeekendResponse response = (GetWeekendResponse) msg.obj;
                if (response.isSuccess()) {
                    weekends = response.getData();
                    workerHandler.sendEmptyMessage(1559);
                } else {
                    dismissProgress();
                }
            }
            break;
            case 5655: {
                // Progress closes whether the response succeeds or fails; a failed response leaves
                // the pager as it was.
                dismissProgress();
                GetOpeningTemplateResponse response = (GetOpeningTemplateResponse) msg.obj;
                if (response.isSuccess()) {

                    // An empty template list builds no tabs and clears the pager.
                    if (response.getOpeningTemplates().size() > 0 ){
                        // Only the first template is edited; any others returned are ignored.
                        openingTemplatesRequest.setOpeningTemplates(response.getOpeningTemplates().get(0));

                        Fragment[] fragments = new Fragment[2];

                        // With several stores, the hours page is built without weekend input.
                        // Before saving, its button clears the template's weekend times to 0 and
                        // its weekend field to an empty string.
                        if (hasMultipleStores) {
                            fragments[0] = StepTimeFragment.newInstance()
                                    .withoutWeekend()
                                    .withRequest(openingTemplatesRequest)
                                    .withButton(getString(R.string.bt_complete), v -> {
                                        showDefaultProgress();
                                        openingTemplatesRequest.getOpeningTemplates().setDesigner_id(dataManager.getDesigner().getId());
                                        openingTemplatesRequest.getOpeningTemplates().setStoreId(store.getId());
                                        openingTemplatesRequest.getOpeningTemplates().setWeekend_opening_time(0);
                                        openingTemplatesRequest.getOpeningTemplates().setWeekend_closed_time(0);
                                        openingTemplatesRequest.getOpeningTemplates().setWeekend("");
                                        workerHandler.sendEmptyMessage(9751);
                                    });
                        } else {
                            fragments[0] = StepTimeFragment.newInstance()
                                    .withRequest(openingTemplatesRequest)
                                    .withButton(getString(R.string.bt_complete), v -> {
                                        showDefaultProgress();
                                        workerHandler.sendEmptyMessage(9751);
                                    });
                        }

                        // On the weekend page, the save button starts the delete-then-put chain at
                        // 9746.
                        fragments[1] = WeekendFragment.newInstance()
                                .setWeekends(weekends)
                                .setSaveClickListener(v -> {
                                    showDefaultProgress();
                                    workerHandler.sendEmptyMessage(9746);
                                });

                        pagerAdapter.setFragments(fragments);
                        pagerAdapter.notifyDataSetChanged();
                        // Setting the adapter again rebuilds both pages from the newly loaded
                        // data.
                        pager.setAdapter(pagerAdapter);
                        // A limit of 2 keeps both pages alive while switching tabs.
                        pager.setOffscreenPageLimit(2);
                        pager.setCurrentItem(tabPosition);
                        // Each reload creates a new listener, so the old one is removed first;
                        // otherwise page changes would reach the tabs twice.
                        if (pageChangeListener != null) {
                            pager.removeOnPageChangeListener(pageChangeListener);
                        }
                        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
                        pager.addOnPageChangeListener(pageChangeListener);
                        // A tab tap moves the pager and records the position, so a later reload
                        // reopens that tab.
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabReselected(TabLayout.Tab g) {

                            }

                            @Override
                            public void onTabSelected(TabLayout.Tab g) {
                                tabPosition = g.getPosition();
                                pager.setCurrentItem(g.getPosition());
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab g) {

                            }
                        });
                    } else {
                        pager.setAdapter(null);
                    }
                }
            }
            break;
            case 5666: {
                // End of both save chains. On success it shows a hint and calls completeListener
                // with mvStoreList as the view; on failure only the progress closes.
                dismissProgress();
                BaseResponse response = (BaseResponse) msg.obj;
                if (response.isSuccess()) {
                    showHintResId(R.string.message_set_success);
                    if (completeListener != null) {
                        completeListener.onClick(mvStoreList);
                    }
                }
            }
            break;
            // When the template is saved, the chain goes on to the calendar update (1570) with
            // progress still up. On failure, progress closes and the server message is shown only
            // if it is present and not empty.
            case 13847: {
                PutOpeningTemplateResponse response = (PutOpeningTemplateResponse) msg.obj;
                if (response.isSuccess()) {
                    workerHandler.sendEmptyMessage(1570);
                } else {
                    dismissProgress();
                    if (response.getData() != null
                            && !TextUtils.isEmpty(response.getData().getMessage())) {
                        showHintDialog(response.getData().getMessage());
                    }
                }
            }
            break;
            // When the delete succeeds, the new weekend list is sent (17938); a failure stops the
            // chain.
            case 13842: {
                BaseResponse response = (BaseResponse) msg.obj;
                if (response.isSuccess()) {
                    workerHandler.sendEmptyMessage(17938);
                } else {
                    dismissProgress();
                }
            }
            break;
            // When the weekends are saved, the chain finishes with the calendar update.
            case 22034: {
                BaseResponse response = (BaseResponse) msg.obj;
                if (response.isSuccess()) {
                    workerHandler.sendEmptyMessage(1570);
                } else {
                    dismissProgress();
                }
            }
            break;
        }

        // Every message, whether handled above or not, is also passed to the base class.
        return super.handleMessage(msg);
    }

}
