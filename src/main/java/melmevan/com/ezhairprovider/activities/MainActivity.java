/*
 * Runs the app's launch screen. It shows a splash and fetches app info, applies the version rules,
 * then sends the user to login, a one-off setup or the tabbed main screen. Background work is
 * chained through message codes. Worker cases make a blocking API call and post the result to
 * uiHandler under a follow-up code, and the one switch in handleMessage serves both kinds. The
 * main screen is a ViewPager kept in step with five tab icons and a title array by
 * pageChangeListener, selectTab and the tab click handler. Shared state lives in SessionManager,
 * MelmeVanApplication.appInfo and the views found by setupMainLayout, which must run before any
 * tab, title or calendar-icon method is used.
 */
package melmevan.com.ezhairprovider.activities;

import adapters.MainPagerAdapter;

import app.booking.ServiceTypeFragments;

import cancelbooking.dialog.UrlDialog;

import collection.CollectionCommentDialogFragment;

import comment.BookingCommentDialogFragment;

import util.LocalDesignerStore;
import util.SessionManager;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import com.afollestad.materialdialogs.MaterialDialog;

import logging.AppLogger;

import functions.BooleanConsumer;

import wechat.WechatInstallChecker;

import com.bumptech.glide.Glide;

import com.google.gson.Gson;

import permissions.PermissionRequester;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.nail.StepActivityNail;
import melmevan.com.ezhairprovider.activities.salon.StepActivity;
import melmevan.com.ezhairprovider.dialogs.BookingCalendarDialog;
import melmevan.com.ezhairprovider.dialogs.DesignerWeekViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.LocalDesignerDialogFragment;
import melmevan.com.ezhairprovider.dialogs.MonthlyWebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.ShareDialogFragment;
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.booking.BookingDialogFragment;
import melmevan.com.ezhairprovider.dialogs.comment.CommentViewPageDialogFragment;
import friend.FriendViewPageFragment;
import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.GcmCustomDataV2;
import melmevan.com.ezhairprovider.model.GcmDesignerBooking;
import melmevan.com.ezhairprovider.model.OpeningTemplates;
import melmevan.com.ezhairprovider.model.Service;
import melmevan.com.ezhairprovider.request.CVMSLoginRequest;
import melmevan.com.ezhairprovider.request.PostCreateCalendarRequest;
import melmevan.com.ezhairprovider.request.PostOpeningTemplatesRequest;
import melmevan.com.ezhairprovider.request.PutDesignerServiceRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.CVMSLoginResponse;
import melmevan.com.ezhairprovider.response.GetAppInfoResponse;
import melmevan.com.ezhairprovider.response.GetDesignerResponse;
import melmevan.com.ezhairprovider.response.GetNewMessageCountResponse;
import melmevan.com.ezhairprovider.response.GetStoreSettingsResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.util.PushManager;
import melmevan.com.ezhairprovider.views.MainPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The overriding on* action methods further down serve the popup menu that case 87 builds with
 * this activity as its MainMenuListener.
 */
public class MainActivity extends BaseOverlayActivity implements MainPopupWindow.MainMenuListener {
    private MainPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private ImageView tvCVMS;
    private ImageView calendarView;
    private List<View> tabViews;
    private MaterialMenuView menuView;

    private View bannerView;
    private TextView titleView;

    private String[] titles;

    private TextView footerText;

    private ImageView logoView;

    /**
     * Holds the page last applied by onPageSelected, after 5 has been mapped to 0. The calendar
     * popup hides its month item unless this is 0.
     */
    private int currentPage;

    /** The calendar tab's view (0 = week) and page, as its fragments report them. */
    private int calendarMode;
    private int calendarPage;

    private SessionManager sessionManager;

    private PushManager pushManager;

    /**
     * Holds the icon for each tab when it is not selected, in the same order as tabViews: home,
     * reservation, sales, store, setting. The tab click handler reads this array and
     * selectedTabIcons with the same index i, so both arrays must keep that order and have one
     * entry per tab.
     */
    private int[] normalTabIcons = {
            R.drawable.ic_home_normal,
            R.drawable.ic_reservation_normal,
            R.drawable.ic_sales_normal,
            R.drawable.ic_store_normal,
            R.drawable.ic_setting_normal
    };

    private int[] selectedTabIcons = {
            R.drawable.ic_home_selected,
            R.drawable.ic_reservation_selected,
            R.drawable.ic_sales_selected,
            R.drawable.ic_store_selected,
            R.drawable.ic_setting_selected
    };


    /**
     * Holds the splash root found in onCreate. setupMainLayout and setupStepLayout detach it
     * before each swaps in its own layout.
     */
    View splashView;

    /**
     * Holds the index of the highlighted tab. It is written by the tab click handler and by
     * selectTab, and the handler then moves the pager and title to it.
     */
    private int selectedTab = 0;

    /**
     * Keeps the header icons, tab icons, title and footer in step with the pager. It is also
     * called directly, after layout set-up and from a banner tap, to apply a page's state without
     * a swipe.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int i) {
            int position = i;
            // Every page starts with the CVMS link, calendar icon and overlay shown.
            // updateCalendarIconVisibility may then hide the icon again, and page 3 hides all
            // three.
            tvCVMS.setVisibility(View.VISIBLE);
            calendarView.setVisibility(View.VISIBLE);
            setOverlayVisibility(View.VISIBLE);
            updateCalendarIconVisibility();

            // Page 5 is treated as page 0, so index 5 never reaches selectTab or the title array,
            // which have five tab slots. For example, onPageSelected(5) sets currentPage to 0 and
            // highlights the home tab.
            if (position == 5) {
                position = 0;
            } else if (position == 3) {
                tvCVMS.setVisibility(View.GONE);
                calendarView.setVisibility(View.GONE);
                setOverlayVisibility(View.GONE);
            }

            currentPage = position;
            // selectTab clicks the tab view, and the shared handler also moves the pager and sets
            // the title. The setTitle call below writes the same mapped position again.
            selectTab(position);
            setTitle(position);
            updateTitleForPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Makes three blocking calls in order, each only after the previous one reports success. It
     * registers the service for this designer, posts an opening template, then creates the
     * calendar. It returns the exact text "Simple Active Success", or a "step N" text naming the
     * first call that failed. runSimpleActive compares against that exact text, so the two must
     * change together.
     */
    private String doSimpleActive(Service _s){
        AppLogger.debug("doSimpleActiveAsync() called");
        List<PutDesignerServiceRequest> list = new ArrayList<>();
        // Price 1000 and elapsed_time 60 are fixed values sent as they are. Only the first store
        // service item template is read, so the service passed in must have a non-empty template
        // list; case 4882 checks this before calling.
        list.add(new PutDesignerServiceRequest()
                .designer_id(sessionManager.getDesigner().getId())
                .service_id(_s.getId())
                .price(1000)
                .service_type_id(sessionManager.getServiceType())
                .elapsed_time(60)
                .storeServiceItemTemplateId(_s.getStoreServiceItemTemplates().get(0).getId())
                .allow_app_booking(true)
                .allow_cvms_booking(_s.getStoreServiceItemTemplates().get(0).isAllowCVMSBooking()));
        BaseResponse putDesignerServiceResponse = NetWorkDataProvider.getInstance().api.putDesignerService(list);

        if (putDesignerServiceResponse.isSuccess()) {
            AppLogger.debug("performSimpleActiveProcess() putDesignerServiceResponse success");
            PostOpeningTemplatesRequest postOpeningTemplatesRequest = new PostOpeningTemplatesRequest();
            postOpeningTemplatesRequest.setOpeningTemplates(new OpeningTemplates());
            postOpeningTemplatesRequest.getOpeningTemplates().setDesigner_id(sessionManager.getDesigner().getId());
            postOpeningTemplatesRequest.getOpeningTemplates().setStoreId(sessionManager.getDesigner().getStore_id());
            // These fixed weekday, opening and closing values go to the server unchanged for every
            // designer.
            postOpeningTemplatesRequest.getOpeningTemplates().setWeekday("1_2_3_4_5_6_0");
            postOpeningTemplatesRequest.getOpeningTemplates().setWeekday_opening_time(41);
            postOpeningTemplatesRequest.getOpeningTemplates().setWeekday_closed_time(89);
            BaseResponse postOpeningTemplateResponse = NetWorkDataProvider.getInstance().api.postOpeningTemplates(postOpeningTemplatesRequest.getOpeningTemplates());

            if (postOpeningTemplateResponse.isSuccess()) {
                AppLogger.debug("performSimpleActiveProcess() postOpeningTemplateResponse success");

                PostCreateCalendarRequest request = new PostCreateCalendarRequest().designerId(SessionManager.getInstance().getDesigner().getId());
                BaseResponse postCreateCalendarResponse = NetWorkDataProvider.getInstance().api.postCreateCalendar(request);

                if (postCreateCalendarResponse.isSuccess()) {
                    AppLogger.debug("performSimpleActiveProcess() postCreateCalendarResponse success");
                    return "Simple Active Success";
                } else {
                    AppLogger.debug("performSimpleActiveProcess() postCreateCalendarResponse FAILED");
                    return "Something wrong!, step 3";

                }
            } else {
                AppLogger.debug("performSimpleActiveProcess() postOpeningTemplateResponse FAILED");
                return "Something wrong!, step 2";
            }
        } else {
            AppLogger.debug("performSimpleActiveProcess() putDesignerServiceResponse FAILED");
            return "Something wrong!, step 1";
        }
    }

    /**
     * Builds a blocking dialog with one button. It is neither cancelable nor auto-dismissed, so
     * the user can only confirm, which clears the saved session and restarts the process. It is
     * used when the profile fetch fails or returns an inactive designer.
     */
    private void showSessionErrorDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content("發生錯誤，請重新登入");
        builder.cancelable(false);
        builder.autoDismiss(false);
        builder.positiveText(R.string.confirm_logout);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                SessionManager.getInstance().clear(MainActivity.this);
                restartApp(MainActivity.this);
            }
        });
        builder.show();
    }


    /**
     * Logs into CVMS with the designer's store id, and the designer id as operator id, on a new
     * thread with results delivered on the main thread. On success the returned session id is
     * stored in SessionManager. A null, failed or thrown result only shows the error dialog and
     * does not set a session id.
     */
    private void loadCvmsSession() {
        showLoading();
        int storeId = sessionManager.getDesigner().getStore_id();
        String operatorId = String.valueOf(sessionManager.getDesigner().getId());

        NetWorkDataProvider.getInstance().api.cvmsLogin(new CVMSLoginRequest(storeId, operatorId)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<CVMSLoginResponse>() {
                    @Override
                    public void call(CVMSLoginResponse response) {
                        dismissLoadingDialog();
                        if (response != null && response.isSuccess()) {
                            // Save cvms sessionId
                            sessionManager.setCvmsSessionId(response.getData().getSessionId());
                        } else {
                            showErrorDialog("無法取得資訊，請稍後再試");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        AppLogger.logWithTag(tag, "cvmsLogin failed: " + throwable.getMessage());
                        showErrorDialog("無法取得資訊，請稍後再試");
                    }
                });
    }

    /**
     * Runs doSimpleActive on the io scheduler because its calls block. The 1000 ms delay postpones
     * the hand-off to the main thread. On success the main layout is built; on failure only an
     * error dialog appears and the current screen stays.
     */
    private void runSimpleActive(final Service s){
        AppLogger.debug("performSimpleActiveProcess() called with: service = [" + new Gson().toJson(s) + "]");
        // The emitted empty string is only a trigger. doOnNext does the work, and the success
        // callback receives that same item.
        Observable.just("").doOnNext(new Action1<String>() {
            @Override
            public void call(String s1) {
                String doSimpleActiveResult = doSimpleActive(s);
                AppLogger.debug("doSimpleActiveAsync result : " + doSimpleActiveResult);
                // Throwing inside doOnNext sends a failed step to the error callback instead of
                // the success one. The step text is logged above but not shown to the user.
                if (!"Simple Active Success".equals(doSimpleActiveResult)) {
                    throw new IllegalStateException(doSimpleActiveResult);
                }
            }
        }).subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        AppLogger.debug("rx result : " + s);
                        dismissLoadingDialog();
                        setupMainLayout();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        dismissLoadingDialog();
                        showErrorDialog("Active Error!");
                    }
                });
    }

    /**
     * Chooses the next screen once app info has loaded. A logged-out user goes to IndexActivity
     * with request code 0, and its result comes back through onActivityResult. A logged-in user
     * whose calendar is not ready gets the calendar check in case 786, and everyone else gets the
     * main layout.
     */
    private void routeAfterLaunch() {
        if (!sessionManager.isLoggedIn()) {
            startActivityForResult(new Intent(this, IndexActivity.class), 0);
        } else if (!sessionManager.isCalendarReady()) {
            // Check the designer's calendar first
            workerHandler.sendEmptyMessage(786);
        } else {
            setupMainLayout();
        }
    }

    /**
     * Builds the tabbed main screen and starts its background loads, after first handling any push
     * extras on the launch intent. It can run more than once: after launch, after case 4882, after
     * result 4097 and after simple activation. Each run replaces the content view and recreates
     * the adapter, listeners and tab list.
     */
    private void setupMainLayout() {
        // Check GCM custom data
        handlePushIntent(getIntent());

        // Detaches the splash if it is still attached, before the content view is replaced.
        ViewGroup parent = (ViewGroup) splashView.getParent();
        if (parent != null && splashView != null) {
            parent.removeView(splashView);
        }

        setContentView(R.layout.activity_main);

        this.menuView = (MaterialMenuView) findViewById(R.id.menu_view);
        // Shows loading and hands case 87 a seconds value for the new-message count call, then
        // stores the current second as the last-message time. On first use the stored value is 0,
        // so the query uses the current second. For example, a stored 500 sends 500 and then
        // stores the current second.
        this.menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                Message message = workerHandler.obtainMessage();
                message.what = 87;
                if (sessionManager.getLastMessageTime() == 0) {
                    message.obj = (System.currentTimeMillis() / 1000);
                    sessionManager.setLastMessageTime(System.currentTimeMillis() / 1000);
                } else {
                    message.obj = sessionManager.getLastMessageTime();
                    sessionManager.setLastMessageTime(System.currentTimeMillis() / 1000);
                }
                workerHandler.sendMessage(message);
            }
        });
        // The title strings are indexed by page; setTitle reads titles[index], so the array needs
        // an entry for each tab index.
        titles = getResources().getStringArray(R.array.page_title_items);
        titleView = findViewById(R.id.tvTitle);
        setTitle(0);
        footerText = (TextView) findViewById(R.id.tvFooter);

        logoView = findViewById(R.id.ivLogo);

        tvCVMS = findViewById(R.id.tvCVMS);
        tvCVMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.debug("tvCVMS clicked");
                String ac = sessionManager.getDesigner().getUsername();
                String pw = sessionManager.getDesigner().getPassword();
                AppLogger.debug("ac : " + ac);
                // Opens the CVMS web page in an external viewer, with the designer's username and
                // password as query parameters. The copy written to the log has its query cleared.
                Uri targetUri = Uri.parse(NetWorkDataProvider.baseUrl + "/cvms?ac=" + ac + "&pw=" + pw);
                AppLogger.debug("targetUri : " + targetUri.buildUpon().clearQuery().build());
                Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
                startActivity(intent);
            }
        });

        calendarView = findViewById(R.id.ivCalendar);
        calendarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLogger.debug("ivCalendar clicked");
                // Builds a fresh popup on each tap, anchored to the calendar icon, so the item
                // visibility below reflects the current permissions and page.
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, calendarView);


                popupMenu.getMenuInflater().inflate(R.menu.menu_calendar, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId())
                        {
                            case R.id.ivRidOutweek :
                            {
                                BookingCalendarDialog calendarDialogFragment = BookingCalendarDialog.newInstance("");
                                calendarDialogFragment.show(getSupportFragmentManager(), "StoreCalendarDialogFragment");
                                break;
                            }
                            case R.id.ivMonthCalendar :
                            {
                                // Formats the month as a four-digit year, a slash and a two-digit
                                // month in the device locale, then places it in the monthly path
                                // followed by /1. The store id and designer id are added as query
                                // values, and the designer id is sent both as designer_id and as
                                // login_designer.
                                String queryDate = new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(new Date());
                                String storeId = String.valueOf(sessionManager.getDesigner().getStore_id());
                                String designerId = String.valueOf(sessionManager.getDesigner().getId());
                                String url = NetWorkDataProvider.baseUrl + "/web/bookings/monthly/" + queryDate + "/1" + "?store_id=" + storeId + "&designer_id=" + designerId + "&login_designer=" + designerId;
                                MonthlyWebViewDialogFragment.Factory.newInstance(url).show(getSupportFragmentManager(), "MonthlyWebViewDialogFragment");
                                break;
                            }
                            case R.id.ivWeek :
                            {
                                DesignerWeekViewDialogFragment dialog = new DesignerWeekViewDialogFragment();
                                dialog.show(getSupportFragmentManager(), "DesignerWeekViewDialogFragment");
                                break;
                            }
                        }
                        return true;
                    }
                });

                // The booking calendar and week items both depend on the allow-all-reservation
                // flag from the first permission template.
                if(isAllowAllReservation()){
                    popupMenu.getMenu().findItem(R.id.ivRidOutweek).setVisible(true);
                    popupMenu.getMenu().findItem(R.id.ivWeek).setVisible(true);
                }else{
                    popupMenu.getMenu().findItem(R.id.ivRidOutweek).setVisible(false);
                    popupMenu.getMenu().findItem(R.id.ivWeek).setVisible(false);
                }

                //非首頁 不顯示 月曆
                if(currentPage != 0){
                    popupMenu.getMenu().findItem(R.id.ivMonthCalendar).setVisible(false);
                }

                popupMenu.show();
            }
        });

        bannerView = findViewById(R.id.clMainHeader);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit of 5 keeps up to five pages on each side alive, so neighbouring pages
        // are not destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(pageChangeListener);

        // The order here fixes the index used by the icon arrays, selectTab, titles and the pager.
        // Adding a tab means extending all of them in the same order.
        tabViews = new ArrayList<>();
        tabViews.add(findViewById(R.id.ivHome));
        tabViews.add(findViewById(R.id.ivReservation));
        tabViews.add(findViewById(R.id.ivSales));
        tabViews.add(findViewById(R.id.ivStore));
        tabViews.add(findViewById(R.id.ivSetting));

        // Shared by every tab: it marks the clicked tab selected and the rest normal, records its
        // index, then moves the pager and the title to it. selectTab reaches this same code
        // through performClick.
        View.OnClickListener tabOnClick = v -> {
            for (int i = 0; i < tabViews.size(); i++) {
                ImageView tabView = (ImageView) tabViews.get(i);
                if (v == tabView) {
                    tabView.setImageResource(selectedTabIcons[i]);
                    selectedTab = i;
                } else {
                    tabView.setImageResource(normalTabIcons[i]);
                }
            }

            viewPager.setCurrentItem(selectedTab);
            MainActivity.this.setTitle(selectedTab);
        };

        for (View tabView : tabViews) {
            tabView.setOnClickListener(tabOnClick);
        }

        // Setting the adapter does not fire onPageSelected for the first page. The listener is
        // therefore run once here to apply the tab, title, icons and footer for the current item.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                }
            });
        }

        // Case 353 dismisses this loading once the profile arrives; loadCvmsSession shows and
        // dismisses its own loading.
        showLoading();
        if (!isFinishing()) {
            // Case 97 refetches the profile, which refreshes the permission templates and the
            // calendar-icon state. reloadStores refreshes push registration and the store list.
            workerHandler.sendEmptyMessage(97);
            reloadStores();
        }

        updateCalendarIconVisibility();

        loadCvmsSession();
    }

    /**
     * Shown when the calendar is not ready and simple activation is off or has no usable service.
     * It replaces the splash with the step screen, whose start button launches the nail or salon
     * step flow by the designer's service type, with request code 0. The result returns to
     * onActivityResult, where 4096 rechecks the calendar and 4097 opens the main layout.
     */
    private void setupStepLayout() {
        dismissLoadingDialog();

        ViewGroup parent = (ViewGroup) splashView.getParent();
        if (parent != null && splashView != null) {
            parent.removeView(splashView);
        }

        setContentView(R.layout.activity_step);

        findViewById(R.id.tvStartStep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, sessionManager.getDesigner().getServiceTypeId() == ServiceTypeFragments.NAIL
                        ? StepActivityNail.class : StepActivity.class), 0);
            }
        });
    }

    /**
     * Reads only the first CVMS permission template, and a missing list, an empty list or a null
     * flag all count as false. For example, [{null}] gives false, and [{true}, {false}] gives
     * true.
     */
    private boolean isAllowAllReservation() {
        List<CvmsPermissionAdvanceTemplate> templates = sessionManager.getDesigner().getCvmsPermissionAdvanceTemplates();
        if (templates != null && templates.size() > 0 && templates.get(0).getAllowAllReservation() != null && templates.get(0).getAllowAllReservation()) {
            AppLogger.debug("Allow all reservation");
            return true;
        } else {
            AppLogger.debug("NOT Allow all reservation");
        }
        return false;
    }

    /**
     * Calls logout on a new thread. Whether the call succeeds, fails or throws, both callbacks
     * clear the session and restart the app, so the local session is dropped in every case.
     */
    private void performLogout() {
        showLoading();
        NetWorkDataProvider.getInstance().api.Logout().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse response) {
                        dismissLoadingDialog();
                        SessionManager.getInstance().clear(MainActivity.this);
                        restartApp(MainActivity.this);
                        if (response != null && response.isSuccess()) {
                        } else {
                            AppLogger.logWithTag(tag, "Logout failed: " + response.isSuccess());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        SessionManager.getInstance().clear(MainActivity.this);
                        restartApp(MainActivity.this);
                        AppLogger.logWithTag(tag, "Logout failed: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Tries the market: scheme first. When no installed app handles it, ActivityNotFoundException
     * triggers the fallback to the web store page for the same package name.
     */
    private void openPlayStore() {
        String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    /**
     * Offers an optional update. The dialog is not cancelable and not auto-dismissed, so the
     * submit button opens the store but leaves the dialog up; only the later button closes it.
     */
    private void showUpdateAvailableDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.main_update_title);
        builder.cancelable(false);
        builder.autoDismiss(false);

        builder.positiveText(R.string.common_submit);
        builder.negativeText(R.string.main_update_later);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                openPlayStore();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Shown when the app-info response is not a success. Its single close button finishes the
     * activity, and routeAfterLaunch is not called on this path.
     */
    private void showForceUpdateDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.main_force_update_title);
        builder.cancelable(false);
        builder.autoDismiss(false);

        builder.negativeText(R.string.common_close);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                finish();
            }
        });

        builder.show();
    }

    /**
     * Asks for a required update. It has one button that opens the store and no way to dismiss it,
     * so it stays over whatever routeAfterLaunch shows next.
     */
    private void showUpdateRequiredDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.content(R.string.main_update_required_title);
        builder.cancelable(false);
        builder.autoDismiss(false);

        builder.positiveText(R.string.common_submit);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                openPlayStore();
            }
        });

        builder.show();
    }

    /**
     * Restarts from the package's launch activity in a fresh task, then exits the process with
     * status 0. Every static and singleton is rebuilt on the next start, including
     * MelmeVanApplication.appInfo, which case 34 loads again.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        ComponentName mComponent = mStartActivity.getComponent();
        Intent mainIntent = Intent.makeRestartActivityTask(mComponent);
        context.startActivity(mainIntent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * Case 353 calls this with the designer's store id. On success the settings are stored in
     * SessionManager and saved; a failed response is only logged, and a thrown error goes to
     * uiHandler as 153.
     */
    private void fetchStoreSettings(int designerId) {
        NetWorkDataProvider.getInstance().api.getStoreSettings(designerId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<GetStoreSettingsResponse>() {
                    @Override
                    public void call(GetStoreSettingsResponse resp) {
                        if (resp.isSuccess()) {
                            AppLogger.debug("Get Store Settings Success: " + resp);
                            sessionManager.setStoreSettings(resp.getData());
                            sessionManager.save(MainActivity.this);
                        } else {
                            AppLogger.error("Get Store Settings Failed");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Message message = uiHandler.obtainMessage();
                        message.what = 153;
                        message.obj = e;
                        uiHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Holds one switch for every message code. Fetch cases make a blocking API call and post the
     * result under a follow-up code, and follow-up cases update the UI. The chains are 34 then 290
     * then routeAfterLaunch; 786 then 4882, or 8978; and 97 then 353. Codes not listed here,
     * including 153, fall through to the base class, which also receives every handled message
     * afterwards.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Fetch app info
            case 34: {
                Message m = uiHandler.obtainMessage();
                try {
                    // designerId stays 0 when no designer is saved, and the designer_id parameter
                    // is then left out of the query.
                    int designerId = 0;
                    if (sessionManager != null && sessionManager.getDesigner() != null) {
                        if (!TextUtils.isEmpty(sessionManager.getDomain())) {
                            // A saved domain switches the API host before the first request of
                            // this launch.
                            NetWorkDataProvider.getInstance().changeDomain(sessionManager.getDomain());
                        }

                        designerId = sessionManager.getDesigner().getId();
                    }

                    Map<String, String> queryMap = new HashMap<>();
                    if (designerId != 0) {
                        queryMap.put("designer_id", String.valueOf(designerId));
                    }
                    GetAppInfoResponse resp = NetWorkDataProvider.getInstance().api.getAppInfo(queryMap);

                    m.what = 290;
                    m.obj = resp;
                    uiHandler.sendMessage(m);
                } catch (RetrofitError e) {
                    m.what = 153;
                    m.obj = e;
                    uiHandler.sendMessage(m);
                }
                break;
            }
            // App info received
            case 290: {
                dismissLoadingDialog();

                GetAppInfoResponse resp = (GetAppInfoResponse) message.obj;
                if (resp.isSuccess()) {
                    MelmeVanApplication.appInfo = resp.getAppInfo();
                    // The running version is a fixed string, compared as a float against the
                    // server's minimum and current versions. For example, 24.4 against a minimum
                    // of 25.0 asks for a required update. Against a minimum of 24.0 and a current
                    // of 24.5 it offers an optional one, and if it is equal or higher nothing is
                    // shown.
                    String currentVersion = "24.4";
                    float currentVersionFloat = Float.valueOf(currentVersion);
                    if (currentVersionFloat < resp.getAppInfo().getMinVersion()) {
                        showUpdateRequiredDialog();
                    } else if (currentVersionFloat < resp.getAppInfo().getCurrentVersion()) {
                        showUpdateAvailableDialog();
                    }

                    AppInfo.Kanban kanban = resp.getAppInfo().getKanban();
                    // The notice dialog shows only when it is active and not while finishing, and
                    // only if its id differs from the last stored id or the session says it should
                    // show again.
                    if (kanban != null && kanban.isActive() &&
                            (kanban.getId() != sessionManager.getLastKanbanId() || sessionManager.shouldShowKanbanAgain()) && !isFinishing()) {
                        // Committing a transaction after the activity state has been saved throws
                        // IllegalStateException. It is caught here so the launch chain still
                        // reaches routeAfterLaunch.
                        try {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            UrlDialog urlDialog = UrlDialog.create(kanban.getId(), kanban.getUrl());
                            ft.add(urlDialog, "KanbanDialogFragment");
                            ft.commit();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                    // This runs after either update dialog as well, so routing continues
                    // underneath them.
                    routeAfterLaunch();
                } else {
                    showForceUpdateDialog();
                }
                break;
            }
            // Check calendar
            case 786: {
                // Crash reports are tagged with the designer id and name joined by " - ".
                FirebaseCrashlytics.getInstance().setUserId(sessionManager.getDesigner().getId() + " - " + sessionManager.getDesigner().getName());
                Message m = uiHandler.obtainMessage();
                try {
                    BaseResponse resp = NetWorkDataProvider.getInstance().api.checkCalendar(SessionManager.getInstance().getDesigner().getId());

                    m.what = 4882;
                    m.obj = resp;
                    uiHandler.sendMessage(m);
                } catch (RetrofitError e) {
                    // An HTTP error body is read as a BaseResponse. An unreadable body goes to
                    // 8978 for the generic error, and an unsuccessful body is handled like a
                    // normal failed check in 4882. With no HTTP response at all, the error goes to
                    // 153.
                    if (e.getResponse() != null) {
                        BaseResponse resp = (BaseResponse) e.getBodyAs(BaseResponse.class);
                        if (resp == null) {
                            m.what = 8978;
                            m.obj = e;
                            uiHandler.sendMessage(m);
                        } else if (!resp.isSuccess()) {
                            m.what = 4882;
                            m.obj = resp;
                            uiHandler.sendMessage(m);
                        }
                    } else {
                        m.what = 153;
                        m.obj = e;
                        uiHandler.sendMessage(m);
                    }
                }
                break;
            }
            // Calendar check finished
            case 4882: {
                // appInfo has been set by case 290 before routeAfterLaunch sent 786, and the 4096
                // result path comes later still.
                BaseResponse resp = (BaseResponse) message.obj;

                if (resp.isSuccess()) {
                    setupMainLayout();
                } else {
                    // In simple-active mode, the first service for the designer's type and store
                    // is activated automatically instead of showing the step screen. This needs
                    // the service to have at least one store service item template; otherwise the
                    // step screen is shown.
                    if (MelmeVanApplication.appInfo.isSimpleActive()) {
                        AppLogger.debug("IS SIMPLE ACTIVE MODE");
                        showLoading();

                        NetWorkDataProvider.getInstance().api.getServiceByObservable(sessionManager.getServiceType(), sessionManager.getDesigner().getStore_id())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(serviceResponse -> {
                                    List<Service> serviceList = serviceResponse.getServiceList();
                                    if (serviceList != null && serviceList.size() > 0 && serviceList.get(0).getStoreServiceItemTemplates() != null && serviceList.get(0).getStoreServiceItemTemplates().size() > 0) {
                                        runSimpleActive(serviceList.get(0));
                                    } else {
                                        setupStepLayout();
                                    }

                                }, throwable -> {
                                    // The error is printed and the loading closed, then the error
                                    // is passed on as 153.
                                    System.out.println(throwable);
                                    dismissLoadingDialog();
                                    Message m = uiHandler.obtainMessage();
                                    m.what = 153;
                                    m.obj = throwable;
                                    uiHandler.sendMessage(m);
                                });
                    } else {
                        setupStepLayout();

                    }
                }
                break;
            }
            // Fetch current designer profile
            case 97: {
                Message m = uiHandler.obtainMessage();
                try {
                    // Loads the profile for the saved designer id and service type; a
                    // RetrofitError goes to 153.
                    GetDesignerResponse resp = NetWorkDataProvider.getInstance().api.getProfile(sessionManager.getDesigner().getId(),
                            sessionManager.getServiceType());
                    m.what = 353;
                    m.obj = resp;
                    uiHandler.sendMessage(m);
                } catch (RetrofitError e) {
                    m.what = 153;
                    m.obj = e;
                    uiHandler.sendMessage(m);
                }
                break;
            }
            // Designer profile received
            case 353: {
                dismissLoadingDialog();
                GetDesignerResponse resp = (GetDesignerResponse) message.obj;
                // On success the server's designer replaces the saved one, so the permission
                // templates and the active flag are current. Store settings are then fetched and
                // the calendar icon recomputed. A failed response and an inactive designer both
                // lead to the forced re-login dialog.
                if (resp.isSuccess()) {
                    Designer designer = resp.getDesigner();
                    sessionManager.setDesigner(designer);
                    sessionManager.save(MainActivity.this);
                    fetchStoreSettings(designer.getStore_id());

                    updateCalendarIconVisibility();
                    if (!designer.isActive()) {
                        //Show disable error
                        showSessionErrorDialog();
                    }
                } else {
                    showSessionErrorDialog();
                }
                break;
            }
            // Fetch new message count and open the menu
            case 87: {
                // message.obj is the boxed seconds value placed there by the menu click handler.
                NetWorkDataProvider.getInstance().api.getNewMessageCountResponse(sessionManager.getDesigner().getId(),
                        (Long) message.obj)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<GetNewMessageCountResponse>() {
                            @Override
                            public void call(GetNewMessageCountResponse response) {
                                dismissLoadingDialog();
                                // The total count is stored as a string on menuView's tag before
                                // the popup is built from the saved designer.
                                menuView.setTag(String.valueOf(response.getData().getTotalCount()));
                                new MainPopupWindow(MainActivity.this, menuView, sessionManager.getDesigner())
                                        .setMenuListener(MainActivity.this)
                                        .show();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                Message message = uiHandler.obtainMessage();
                                message.what = 153;
                                message.obj = e;
                                uiHandler.sendMessage(message);
                            }
                        });
                break;
            }
            // Reload the designer's stores
            case 1592: {
                // Replaces the saved store list and saves it; errors go to 153.
                NetWorkDataProvider.getInstance().api.getStores(sessionManager.getDesigner().getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(storesResponse -> {
                            sessionManager.setStores(storesResponse.getStores());
                            sessionManager.save(MainActivity.this);
                        }, throwable -> {
                            Message m = uiHandler.obtainMessage();
                            m.what = 153;
                            m.obj = throwable;
                            uiHandler.sendMessage(m);
                        });
                break;
            }
            // Reached from case 786 when an HTTP error body cannot be read as a BaseResponse.
            case 8978: {
                dismissLoadingDialog();
                showErrorDialog(getString(R.string.common_unknown_error));
                break;
            }
        }
        // Every message, handled here or not, is also passed to the base handler, and its return
        // value is used.
        return super.handleMessage(message);
    }

    /**
     * Hides the banner on every page and shows the footer text only on page 3. On other pages the
     * text is INVISIBLE, so it keeps its space.
     */
    public void updateTitleForPage(int page) {

        if (page == 0) {
            sessionManager.getServiceType();
        }

        bannerView.setVisibility(View.GONE);

        if (page == 3) {
            footerText.setVisibility(View.VISIBLE);
        } else {
            footerText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when the current content view has no footer container.
     */
    public void setFooterVisibility(int visibility) {
        View footerContainer = findViewById(R.id.clMainFooter);
        if (footerContainer != null) {
            footerContainer.setVisibility(visibility);
        }
    }

    /**
     * index must be 0 to 4. performClick runs the shared tab handler, which sets the icons, moves
     * the pager and sets the title.
     */
    public void selectTab(int index) {
        selectedTab = index;
        tabViews.get(index).performClick();
    }

    /**
     * Does nothing when the current content view has no overlay.
     */
    public void setOverlayVisibility(int visibility) {
        View overlayView = findViewById(R.id.overlay);
        if (overlayView != null) {
            overlayView.setVisibility(visibility);
        }
    }

    /**
     * Refreshes push registration and queues case 1592 to reload the designer's store list.
     */
    public void reloadStores() {
        this.pushManager.refresh();
        this.workerHandler.sendEmptyMessage(1592);
    }

    /**
     * Forwards each result to every fragment the support fragment manager returns, then acts on
     * the result code alone, ignoring requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        switch (resultCode) {
            // 4097 opens the main screen directly, and 4096 shows loading and repeats the calendar
            // check through 786.
            case 4097: {
                setupMainLayout();
                break;
            }
            case 4096: {
                showLoading();
                workerHandler.sendEmptyMessage(786);
                break;
            }
            // Result 1 finishes the activity and ends the process.
            case 1: {
                this.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.gc();
                System.exit(0);
                break;
            }
        }
    }

    /**
     * Builds a login link on a fixed host, with the designer's username and encoded id as query
     * parameters. It logs the link and returns it for the caller to open.
     */
    public String getCourseUrl() {
        String baseUrl = "https://live.glowstudio.example";

        String url = baseUrl + "/app/login?f=designerapp&username=" + sessionManager.getDesigner().getUsername() + "&password=" + sessionManager.getDesigner().getEncodeId();
        AppLogger.debug("getCourseUrl : " + url);
        return url;

    }

    /**
     * Starts the launch chain. It sets the shared managers, requests the FCM token and shows the
     * splash, then sends 34 so that app info drives everything after. sessionManager and
     * pushManager are assigned first because the messages and callbacks started here use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WechatInstallChecker.check(this);

        this.sessionManager = SessionManager.getInstance();
        this.pushManager = new PushManager(getApplicationContext());

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(this, new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed token fetch is logged and skipped, and an empty token is
                        // ignored. In both cases the push manager and
                        // MelmeVanApplication.pushToken are not updated.
                        if (!task.isSuccessful()) {
                            AppLogger.warn("Fetching FCM registration token failed : " + task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        AppLogger.debug("fcmToken : " + token);
                        if (!TextUtils.isEmpty(token)) {
                            pushManager.updateToken(token);
                            MelmeVanApplication.pushToken = token;
                        }
                    }
                });

        // The splash stays until setupMainLayout or setupStepLayout detaches splashView and swaps
        // the content view.
        setContentView(R.layout.activity_splash);
        splashView = findViewById(R.id.clSplash);
        Glide.with(this).load(R.drawable.logo_main).into((ImageView) findViewById(R.id.ivSplashLogo));

        workerHandler.sendEmptyMessage(34);
        observeLocation(this);

        PermissionRequester requester = new PermissionRequester(this);
        requester.request(Manifest.permission.POST_NOTIFICATIONS)
                .subscribe(new BooleanConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // The result is not needed
                    }
                });
    }


    /**
     * Opens the booking comment dialog only when app info has comments enabled; otherwise it shows
     * the server's message. It relies on appInfo from case 290, and push type 4 follows the same
     * rule.
     */
    @Override
    public void onBookingComment(View v) {
        if (MelmeVanApplication.appInfo.getCommentActive()) {
            new BookingCommentDialogFragment().show(getSupportFragmentManager(), "BookingCommentDialogFragment");
        } else {
            showErrorDialog(MelmeVanApplication.appInfo.getCommentActiveMessage());
        }
    }

    @Override
    public void onCustomerManagementClick(View v) {
        new FriendViewPageFragment().show(getSupportFragmentManager(), "FriendViewPageFragment");
    }

    @Override
    public void onLogout(View v) {

        // With more than one locally saved designer, the user chooses in
        // LocalDesignerDialogFragment instead of confirming a plain logout.
        if(LocalDesignerStore.getInstance().getDesigners().size() > 1){
            new LocalDesignerDialogFragment().show(getSupportFragmentManager(), "LocalDesignerDialogFragment");
        }else{
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.content(R.string.main_logout_title);
            builder.cancelable(false);
            builder.autoDismiss(false);
            builder.positiveText(R.string.confirm_logout);
            builder.negativeText(R.string.common_cancel);
            builder.callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    performLogout();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onUdnEventQrScan(View v) {
        Intent intent = new Intent(this, UdnEventQrCodeScanActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLeave(View v) {
        AppLogger.debug("onLeave() called with: v = [" + v + "]");

        String ac = sessionManager.getDesigner().getUsername();
        String encodedId = sessionManager.getDesigner().getEncodeId();
        String sessionId = sessionManager.getSessionId();

        AppLogger.debug("ac : " + ac + " , encodedId : " + encodedId);

        // The leave page path ends with the designer's encoded id, and the session id reaches the
        // web view separately through withSessionId.
        String url = NetWorkDataProvider.baseUrl + "/glowstudio/glowstudio/leave/" + encodedId;
        AppLogger.debug("leave url : " + url);
        WebViewDialogFragment dialogFragment = new WebViewDialogFragment().withUrl(url, getString(R.string.main_macore_leave))
                .withSessionId(sessionId);
        dialogFragment.show(getSupportFragmentManager(), "WebViewDialogFragment");
    }

    @Override
    public void onReport(View v) {
        String sessionId = sessionManager.getSessionId();
        // The report page is keyed by the designer id and opened with the current session id.
        new WebViewDialogFragment().withUrl(NetWorkDataProvider.baseUrl + "/web/report/" + sessionManager.getDesigner().getId(),
                getString(R.string.main_report))
                .withSessionId(sessionId)
                .show(getSupportFragmentManager(), "WebViewDialogFragment");
    }

    @Override
    public void onShare(View v) {
        new ShareDialogFragment().show(getSupportFragmentManager(), "ShareDialogFragment");
    }

    @Override
    public void onQr(View v) {
        startActivity(new Intent(this, QRCodeScanActivity.class));
    }

    @Override
    public void onFashion(View v) {
        // Unlike the report and leave pages, this page is opened without a session id.
        new WebViewDialogFragment().withUrl(NetWorkDataProvider.baseUrl + "/web/trend/index",
                getString(R.string.common_trend))
                .show(getSupportFragmentManager(), "WebViewDialogFragment");
    }

    @Override
    public void onPunch(View view) {
        startActivity(new Intent(MainActivity.this, PunchActivity.class));
    }

    /**
     * Makes a banner tap act like selecting page 1: the listener selects tab 1, whose click moves
     * the pager. It returns the text view inside the banner for the caller to fill, and
     * updateTitleForPage hides the banner on each page change.
     */
    public TextView setupBanner() {
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageChangeListener.onPageSelected(1);
            }
        });

        return (TextView) bannerView.findViewById(R.id.react_container_root);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Opens the launcher screen afresh in a new task, so start-up runs again for the session. */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void setCalendarMode(int calendarMode) {
        this.calendarMode = calendarMode;
    }

    public void setCalendarPage(int calendarPage) {
        this.calendarPage = calendarPage;
    }

    /** The on-call bookings badge in the main header. */
    public TextView getNailOnCallCountView() {
        return (TextView) findViewById(R.id.tvNailOnCallCount);
    }

    /** The calendar page has loaded its first day: the wait on the main screen ends. */
    public void onCalendarRefreshed() {
        dismissLoadingDialog();
    }

    /**
     * Opens the screen that matches a push payload, stored as a JSON string in the customData
     * extra and chosen by its integer type. Type 2 opens a booking day, 4 booking comments, 1 and
     * 7 the comment pager at index 2 and 1, 3 a collection's comments, and 6 a chat room web view.
     * Other types do nothing.
     */
    public void handlePushIntent(Intent intent){
        if (intent != null) {
            try {
                Gson jsonMapper = new Gson();
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    if (intent.hasExtra("customData")) {
                        String customData = bundle.getString("customData");
                        JSONObject jsonObject = new JSONObject(customData);
                        // A missing type key throws JSONException, which the catch below prints,
                        // so the payload opens nothing.
                        int type = jsonObject.getInt("type");
                        if (type == 2) {
                            // Booking
                            GcmDesignerBooking okBooking = jsonMapper.fromJson(customData, GcmDesignerBooking.class);
                            Calendar calendar = Calendar.getInstance();
                            // workingdate must be in yyyy-MM-dd form. It is parsed with the Taiwan
                            // locale, and the booking dialog opens on that day.
                            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).parse(okBooking.getWorkingdate()));
                            new BookingDialogFragment().setDate(calendar).show(getSupportFragmentManager(), "BookingDialogFragment");
                        } else if (type == 4) {
                            // Booking comment
                            if (MelmeVanApplication.appInfo.getCommentActive()) {
                                new BookingCommentDialogFragment().show(getSupportFragmentManager(), "BookingCommentDialogFragment");
                            } else {
                                showErrorDialog(MelmeVanApplication.appInfo.getCommentActiveMessage());
                            }
                        } else if (type == 1) {
                            new CommentViewPageDialogFragment().setCurrentPageIndex(2).
                                    show(getSupportFragmentManager(), "CommentViewPageDialogFragment");
                        } else if (type == 3) {
                            int designer_collection_id = jsonObject.getInt("designer_collection_id");
                            CollectionCommentDialogFragment.newInstance(designer_collection_id).
                                    show(getSupportFragmentManager(), "CollectionCommentDialogFragment");
                        } else if (type == 6) {
                            // 個人聊天
                            GcmCustomDataV2 gcmCustomDataV2 = jsonMapper.fromJson(customData, GcmCustomDataV2.class);
                            // The chat room URL carries the room id from the payload and the
                            // current designer id as sender; the web view title is the payload's
                            // userName.
                            String url = NetWorkDataProvider.baseUrl + "/chatroom/" + gcmCustomDataV2.chatroomId + "?sender=" + sessionManager.getDesigner().getId();
                            new WebViewDialogFragment()
                                    .withUrl(url, gcmCustomDataV2.userName)
                                    .show(getSupportFragmentManager(), "WebViewDialogFragment");
                        } else if (type == 7) {
                            new CommentViewPageDialogFragment().setCurrentPageIndex(1).
                                    show(getSupportFragmentManager(), "CommentViewPageDialogFragment");
                        }
                    }
                }
            } catch (Exception e) {
                // Any JSON, date or mapping error is printed and dropped, so a broken payload
                // leaves the current screen unchanged.
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the header calendar icon only when the first permission template allows all
     * reservations. calendarView exists only after setupMainLayout, and every caller runs after
     * it.
     */
    private void updateCalendarIconVisibility(){
       if(isAllowAllReservation()){
           calendarView.setVisibility(View.VISIBLE);
       }else{
           calendarView.setVisibility(View.GONE);
       }
    }

    /**
     * Overrides Activity.setTitle(int), so the int here is an index into titles, not a string
     * resource id. It must be below the array length.
     */
    @Override
    public void setTitle(int index) {
        titleView.setText(titles[index]);
    }

    /**
     * A new intent delivered to this running activity goes to login when the user is logged out;
     * otherwise it is treated as a push payload.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        AppLogger.debug("onNewIntent");
        if (!sessionManager.isLoggedIn()) {
            startActivityForResult(new Intent(this, IndexActivity.class), 0);
        } else {
            handlePushIntent(intent);
        }
    }
}
