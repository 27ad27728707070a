/*
 * Runs a three-page setup wizard for a designer's services, opening hours and weekends, then saves
 * everything to the server. The activity creates the lists and the opening-templates request,
 * hands those same objects to the three fragments, and reads them back when saving. Pages change
 * only when a tab is selected from the button listeners and onBackPressed. Saving starts when the
 * weekend page's save button passes validation. handleMessage then drives a chain in which each
 * network call starts from a message to workerHandler and sends its result to uiHandler. A success
 * sends the next step's worker message, while a failure stops the chain and hides the loading
 * dialog.
 */
package melmevan.com.ezhairprovider.activities.salon;

import adapters.StaticFragmentPagerAdapter;

import util.SessionManager;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.BaseOverlayActivity;
import melmevan.com.ezhairprovider.fragments.StepServiceFragment;
import melmevan.com.ezhairprovider.fragments.StepTimeFragment;
import melmevan.com.ezhairprovider.fragments.WeekendFragment;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.OpeningTemplates;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.model.Weekend;
import melmevan.com.ezhairprovider.request.PostCreateCalendarRequest;
import melmevan.com.ezhairprovider.request.PostOpeningTemplatesRequest;
import melmevan.com.ezhairprovider.request.PushRequest;
import melmevan.com.ezhairprovider.request.PutDesignerServiceRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.PostOpeningTemplateResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.NonScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class StepActivity extends BaseOverlayActivity {

    private TabLayout tabLayout;
    private NonScrollViewPager viewPager;
    /**
     * Shared with StepServiceFragment; read by checkServices and by the 1557 step to build the
     * service requests.
     */
    private List<DesignerService> designerServices;
    /**
     * Shared with WeekendFragment; the 1554 step stamps each entry with the store id and sends the
     * whole list.
     */
    private List<Weekend> weekends;
    /**
     * Holds the OpeningTemplates object that StepTimeFragment receives through withRequest; the
     * 1559 step sets its store id and posts it.
     */
    private PostOpeningTemplatesRequest postTemplatesRequest;
    @Override
    public void onBackPressed() {
        // On the first page, back leaves the wizard. On later pages it selects the previous tab,
        // which moves the pager back exactly one page.
        if (viewPager.getCurrentItem() == 0)
            finish();

        else {
            tabLayout.getTabAt(viewPager.getCurrentItem() - 1).select();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_setup);
        designerServices = new ArrayList<>();
        postTemplatesRequest = new PostOpeningTemplatesRequest();
        // Setting an empty OpeningTemplates here means StepTimeFragment and the 1559 step share
        // one templates object from the start.
        postTemplatesRequest.setOpeningTemplates(new OpeningTemplates());
        weekends = new ArrayList<>();
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorAccent_2));
        MaterialMenuView materialMenuView = (MaterialMenuView) findViewById(R.id.materialMenuView);
        materialMenuView.setState(com.balysv.materialmenu.MaterialMenuDrawable.IconState.ARROW);
        materialMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        viewPager = (NonScrollViewPager) findViewById(R.id.viewpager);
        StepServiceFragment stepServiceFragment = StepServiceFragment
                .newInstance()
                .setDesignerServices(designerServices)
                .setNextButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tabLayout.getTabAt(viewPager.getCurrentItem() + 1).select();
                    }
                });

        StepTimeFragment stepTimeFragment = StepTimeFragment
                .newInstance()
                .withRequest(postTemplatesRequest)
                .withButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabLayout.getTabAt(viewPager.getCurrentItem() + 1).select();
                    }
                })
                ;

        WeekendFragment weekendFragment = WeekendFragment.newInstance().setWeekends(weekends)
                .setSaveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs first. Only when it passes is the loading dialog shown and the
                // save chain started with 1557, the services step.
                if(validateServices(StepActivity.this)){
                    showLoadingDialog();
                    workerHandler.sendEmptyMessage(1557);
                }
            }
        });
        viewPager.setAdapter(new StaticFragmentPagerAdapter(this, getSupportFragmentManager(),
                new Fragment[]{stepServiceFragment,stepTimeFragment, weekendFragment}, R.array.step_tab_titles));
        // A limit of 3 with three pages keeps every page's fragment alive, so entries on earlier
        // pages survive moving forward.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setClickable(false);

        String[] titles = getResources().getStringArray(R.array.step_tab_titles);
        // Assumes step_tab_titles has at least three entries; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < 3; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        // Linking the tabs to the pager is what lets the next buttons and onBackPressed change
        // pages by selecting a tab.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Returns true when at least one sub item is checked or has a non-zero price; otherwise it
     * shows please_choose_proper_services and returns false. result starts true and any such item
     * clears it. For example, two services whose sub items are all unchecked with price 0 leave
     * result true, so the error shows and false comes back. A single checked item sets result
     * false, and the method returns true. A null or empty designerServices also leads to the
     * error.
     */
    private boolean checkServices() {
        boolean result = true;
        if(designerServices != null) {
            for(DesignerService service : designerServices){
                for(ServiceSubItem item : service.getServiceSubItems()){
                    if(!item.isChecked() && item.getPrice() == 0){
                    } else{
                        result = false;
                    }
                }
            }
        }
        if(result){
            showErrorDialogById(R.string.please_choose_proper_services);
            return false;
        }
        return true;
    }

    // Saving runs as a chain: services, opening templates, weekends, calendar, push registration.
    @Override
    public boolean handleMessage(Message msg) {
        Message message;
        switch (msg.what) {
            // register the device for push notifications
            case 65:
                // Each worker case obtains its reply message from uiHandler. It sends either the
                // response with its success code or the RetrofitError with 153.
                message = uiHandler.obtainMessage();
                try {
                    PushRequest request = new PushRequest();
                    // Everything is taken from the session, from android.os.Build and from
                    // MelmeVanApplication.pushToken.
                    request.setDesigner_id(sessionManager.getDesigner().getId())
                            .setDevice(android.os.Build.DEVICE)
                            .setOs("Android")
                            .setOs_version(Build.VERSION.RELEASE)
                            .setBrand(Build.BRAND)
                            .setToken(MelmeVanApplication.pushToken);
                    BaseResponse response = NetWorkDataProvider.getInstance().api.postPush(request);
                    // 321 is handled below and ends the chain.
                    message.what = 321;
                    message.obj = response;
                    uiHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    error.printStackTrace();
                    message.what = 153;
                    message.obj = error;
                    uiHandler.sendMessage(message);
                }
                break;

            // 577 only hides the loading dialog.
            case 577:
                dismissLoadingDialog();
                break;
            // push registration finished
            case 321:
                // The loading dialog closes whether or not registration succeeded; only a
                // successful response shows the congratulations dialog.
                dismissLoadingDialog();
                if (((BaseResponse) msg.obj).isSuccess()) {
                    new MaterialDialog.Builder(this)
                            .title(R.string.congratulations_titles)
                            .content(R.string.congratulations)
                            .positiveText(R.string.dialog_ok_hint)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // Result code 4097 goes back to the caller. Since the dialog
                                    // cannot be cancelled, finish happens only from its OK button.
                                    StepActivity.this.setResult(4097);
                                    finish();
                                }
                            })
                            .cancelable(false)
                            .show();
                }
                break;

            // save weekends
            case 1554:
                message = uiHandler.obtainMessage();
                try {
                    // Every weekend gets the session designer's store id before the whole list is
                    // sent in one PUT.
                    for(Weekend weekend : weekends){
                        weekend.setStoreId(sessionManager.getDesigner().getStore_id());
                    }
                    BaseResponse response = NetWorkDataProvider.getInstance().api.PutWeekends(weekends);
                    message.what = 5650;
                    message.obj = response;
                    uiHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                    uiHandler.sendMessage(message);
                }
                break;

            case 5650:
                // With the weekends saved, the chain moves on to creating the calendar (1560); a
                // failed response stops it here.
                if(((BaseResponse)msg.obj).isSuccess()){
                    workerHandler.sendEmptyMessage(1560);
                } else {
                    dismissLoadingDialog();
                }
                break;

            // save opening templates
            case 1559:
                message = uiHandler.obtainMessage();
                try {
                    // The store id is set on the shared OpeningTemplates just before posting, so
                    // it always comes from the current session.
                    postTemplatesRequest.getOpeningTemplates().setStoreId(sessionManager.getDesigner().getStore_id());
                    PostOpeningTemplateResponse response = NetWorkDataProvider.getInstance().api
                            .postOpeningTemplates(postTemplatesRequest.getOpeningTemplates());
                    message.what = 5655;
                    message.obj = response;
                    uiHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                    uiHandler.sendMessage(message);
                }
                break;

            case 5655:
                // With the templates saved, the chain continues with the weekends (1554).
                if(((PostOpeningTemplateResponse)msg.obj).isSuccess()){
                    workerHandler.sendEmptyMessage(1554);
                } else {
                    dismissLoadingDialog();
                }
                break;

            // create the designer's calendar
            case 1560:
                message = uiHandler.obtainMessage();
                try {
                    // The calendar request carries only the current designer's id.
                    BaseResponse response = NetWorkDataProvider.getInstance().api.postCreateCalendar(new PostCreateCalendarRequest()
                            .designerId(SessionManager.getInstance().getDesigner().getId()));
                    message.what = 5656;
                    message.obj = response;
                    uiHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                    uiHandler.sendMessage(message);
                }
                break;

            case 5656:
                // With the calendar created, the chain continues with push registration (65).
                if(((BaseResponse)msg.obj).isSuccess()){
                    workerHandler.sendEmptyMessage(65);
                } else {
                    dismissLoadingDialog();
                }
                break;

            // save the checked services
            case 1557:
                // Builds one request for each checked sub item across all services; unchecked
                // items are left out even when they have a price. Each request takes the service
                // type id from the session and its other fields from the item.
                List<PutDesignerServiceRequest> requests = new ArrayList<>();
                for(DesignerService service : designerServices){
                    for(ServiceSubItem item : service.getServiceSubItems()){
                        if(item.isChecked()){
                            PutDesignerServiceRequest request = new PutDesignerServiceRequest()
                                    .designer_id(item.getDesignerId())
                                    .service_id(item.getServiceId())
                                    .price(item.getPrice())
                                    .service_type_id(sessionManager.getServiceTypeId())
                                    .elapsed_time(item.getElapsedTime())
                                    .storeServiceItemTemplateId(item.getStoreServiceItemTemplateId())
                                    .allow_app_booking(item.getAllowAppBooking())
                                    .allow_cvms_booking(item.getAllowCVMSBooking());
                            requests.add(request);
                        }
                    }
                }
                message = uiHandler.obtainMessage();
                try {
                    // All service requests go to the server in a single PUT.
                    BaseResponse response = NetWorkDataProvider.getInstance().api.putDesignerService(requests);
                    message.what = 5653;
                    message.obj = response;
                    uiHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                    uiHandler.sendMessage(message);
                }
                break;

            case 5653:
                // With the services saved, the chain continues with the opening templates (1559).
                if(((BaseResponse)msg.obj).isSuccess()){
                    workerHandler.sendEmptyMessage(1559);
                } else {
                    dismissLoadingDialog();
                }
                break;
        }
        // The superclass handler still receives every message, including the 153 errors that no
        // case here handles.
        return super.handleMessage(msg);
    }

    /**
     * These static helpers give other code in this package access to the private tab layout, the
     * pager and the service validation.
     */
    static TabLayout getTabLayout(StepActivity activity){
        return activity.tabLayout;
    }

    static NonScrollViewPager getViewPager(StepActivity activity){
        return activity.viewPager;
    }

    static boolean validateServices(StepActivity activity){
        return activity.checkServices();
    }
}
