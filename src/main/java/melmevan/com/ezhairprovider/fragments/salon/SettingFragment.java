/*
 * Builds the salon settings screen: a list of ten tappable rows, each of which opens a settings
 * dialog, opens a web page or runs a printer test. When its view is created, it binds the rows and
 * registers itself with the activity's view pager. It then hides or shows rows based on the first
 * permission template of the session's designer and on the printer status. The same check runs
 * again whenever the pager selects page 4. The listener and the bindings are both released in
 * onDestroyView, so visibility refreshes happen only while the rows are bound.
 */
package melmevan.com.ezhairprovider.fragments.salon;

import logging.AppLogger;

import app.profile.dialogs.AccountSettingsDialog;
import app.profile.dialogs.DesignerServiceDialog;
import settings.ServiceItemManageDialogFragment;

import printer.PrinterManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingCalendarDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingContactDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingProfileDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingStoreDialogFragment;
import melmevan.com.ezhairprovider.dialogs.setting.SettingTimeDialogFragment;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;

public class SettingFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Attaches an empty Bundle, so getArguments() is non-null but carries no keys; nothing in this
     * class reads it.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These ten row fields are filled when ButterKnife.bind runs in onCreateView and set back to
     * null by unbind, so they may only be touched between onCreateView and onDestroyView.
     */
    @BindView(R.id.ll_setting_account_root) LinearLayout llSettingAccountRoot;
    @BindView(R.id.ll_setting_profile_root) LinearLayout llSettingProfileRoot;
    @BindView(R.id.ll_setting_store_profile_root) LinearLayout llSettingStoreProfileRoot;
    @BindView(R.id.ll_setting_default_schedule_root) LinearLayout llSettingDefaultScheduleRoot;
    @BindView(R.id.ll_setting_daily_schedule_root) LinearLayout llSettingDailyScheduleRoot;
    @BindView(R.id.ll_setting_service_items_root) LinearLayout llSettingServiceItemsRoot;
    @BindView(R.id.ll_setting_credit_card_report_root) LinearLayout llSettingCreditCardReportRoot;
    @BindView(R.id.ll_setting_contact_root) LinearLayout llSettingContactRoot;
    @BindView(R.id.ll_setting_manage_service_item_root) LinearLayout llSettingManageServiceItemRoot;
    @BindView(R.id.ll_printer_test_root) LinearLayout llPrinterTestRoot;


    /**
     * Holds the binding made in onCreateView; unbinding through it clears every row field and
     * detaches every click listener.
     */
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding happens before the view is returned, so the rows already exist when
        // onViewCreated calls refreshItemVisibility2.
        this.unbinder = ButterKnife.bind(this, resultView);
        return resultView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity)activity).getViewPager().removeOnPageChangeListener(this);
        // The pager belongs to the activity and outlives this view. The listener must be removed
        // here as well, or a later page change would call refreshItemVisibility2 on row fields
        // that unbind has just set to null.
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity mainActivity = (MainActivity)activity;
        // Registered once per created view and removed in onDestroyView, so recreating the view
        // does not stack duplicate listeners on the pager.
        mainActivity.getViewPager().addOnPageChangeListener(this);
        refreshItemVisibility2();
    }

    /**
     * Applies permission-driven visibility to five rows, then printer-driven visibility to one. If
     * there is no designer, or its template list is null or empty, the five permission rows keep
     * whatever visibility they already had, and only the printer row is updated.
     */
    private void refreshItemVisibility2() {
        AppLogger.log("refreshItemVisibility() called");

        Designer designer = this.session.getDesigner();
        if( designer != null) {
            if ( designer.getCvmsPermissionAdvanceTemplates() != null && designer.getCvmsPermissionAdvanceTemplates().size() > 0) {
                // Only the first template in the list is consulted; any later entries have no
                // effect on the screen.
                CvmsPermissionAdvanceTemplate advance = designer.getCvmsPermissionAdvanceTemplates().get(0);

                // Integer flags show a row only when the value is exactly 1. For example, null, 0
                // or 2 all lead to GONE.
                if (advance.getAllowAppSchedule() != null && advance.getAllowAppSchedule() == 1) {
                    llSettingDefaultScheduleRoot.setVisibility(View.VISIBLE);
                } else {
                    llSettingDefaultScheduleRoot.setVisibility(View.GONE);
                }

                if (advance.getAllowAppDaily() != null && advance.getAllowAppDaily() == 1) {
                    llSettingDailyScheduleRoot.setVisibility(View.VISIBLE);
                } else {
                    llSettingDailyScheduleRoot.setVisibility(View.GONE);
                }


                if (advance.getAllowAppService() != null && advance.getAllowAppService() == 1) {
                    llSettingServiceItemsRoot.setVisibility(View.VISIBLE);
                } else {
                    llSettingServiceItemsRoot.setVisibility(View.GONE);
                }

                // store profile
                if( advance.getAllowModifyStore() != null && advance.getAllowModifyStore() == true) {
                    llSettingStoreProfileRoot.setVisibility(View.VISIBLE);
                } else {
                    llSettingStoreProfileRoot.setVisibility(View.GONE);
                }

                // manage service items
                if( advance.getAllowServiceManagement() != null && advance.getAllowServiceManagement() == true) {
                    llSettingManageServiceItemRoot.setVisibility(View.VISIBLE);
                } else {
                    llSettingManageServiceItemRoot.setVisibility(View.GONE);
                }
            }
        }

        // check the printer state
        int status = PrinterManager.getInstance().status;
        // The printer row is shown only while the printer is READY.
        if (status != PrinterManager.READY) {
            // hide the printer test item
            llPrinterTestRoot.setVisibility(View.GONE);
        } else {
            llPrinterTestRoot.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.ll_setting_account_root,
            R.id.ll_setting_profile_root,
            R.id.ll_setting_store_profile_root,
            R.id.ll_setting_default_schedule_root,
            R.id.ll_setting_daily_schedule_root,
            R.id.ll_setting_service_items_root,
            R.id.ll_setting_credit_card_report_root,
            R.id.ll_setting_contact_root,
            R.id.ll_setting_manage_service_item_root,
            R.id.ll_printer_test_root,
    })
    public void onClick(View view) {
        // Account, profile, credit card report and contact rows are never hidden by
        // refreshItemVisibility2, so their cases are always reachable from the layout.
        switch (view.getId()) {
            case R.id.ll_setting_account_root: {
                AccountSettingsDialog dialogFragment = new AccountSettingsDialog();
                // getFragmentManager() is null when the fragment is not attached; in that case the
                // dialog is created but never shown, and the tap does nothing visible.
                if( this.getFragmentManager() != null) {
                    FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
                    transaction.add(dialogFragment, "SettingAccountDialogFragment");
                    transaction.commit();
                }
                break;
            }
            case R.id.ll_setting_profile_root:
                SettingProfileDialogFragment settingProfileDialogFragment = new SettingProfileDialogFragment();
                if( this.getFragmentManager() != null) {
                    FragmentTransaction ftSettingProfile = this.getFragmentManager().beginTransaction();
                    ftSettingProfile.add(settingProfileDialogFragment, "SettingProfileDialogFragment");
                    ftSettingProfile.commit();
                }
                break;
            case R.id.ll_setting_store_profile_root:
                // Requires both a designer and its store. Otherwise a message dialog explains that
                // the account has no store, instead of opening the store dialog.
                if( this.session.getDesigner() != null && this.session.getDesigner().getStore() != null) {
                    SettingStoreDialogFragment settingStoreDialogFragment = new SettingStoreDialogFragment();

                    if (this.getFragmentManager() != null) {
                        FragmentTransaction ftSettingStore = this.getFragmentManager().beginTransaction();
                        ftSettingStore.add(settingStoreDialogFragment, "SettingStoreDialogFragment");
                        ftSettingStore.commit();
                    }
                } else {
                    String message = this.getString(R.string.account_has_no_store);
                    this.showMessageDialog(message);
                }
                break;
            case R.id.ll_setting_default_schedule_root: {
                SettingTimeDialogFragment settingTimeDialogFragment = new SettingTimeDialogFragment();
                if( this.getFragmentManager() != null) {
                    FragmentTransaction ft = this.getFragmentManager().beginTransaction();
                    ft.add(settingTimeDialogFragment, "SettingCalendarDialogFragment");
                    ft.commit();
                }
                break;
            }
            case R.id.ll_setting_daily_schedule_root: {
                SettingCalendarDialogFragment settingCalendarDialogFragment = new SettingCalendarDialogFragment();
                if( this.getFragmentManager() != null) {
                    FragmentTransaction ft = this.getFragmentManager().beginTransaction();
                    ft.add(settingCalendarDialogFragment, "SettingCalendarDialogFragment");
                    ft.commit();
                }
                break;
            }
            case R.id.ll_setting_service_items_root: {
                DesignerServiceDialog designerServiceDialog = new DesignerServiceDialog();
                if( this.getFragmentManager() != null) {
                    FragmentTransaction ft = this.getFragmentManager().beginTransaction();
                    ft.add(designerServiceDialog, "SettingServiceDialogFragment");
                    ft.commit();
                }
                break;
            }
            case R.id.ll_setting_credit_card_report_root:
                String url = "http://www.salon-portal.example/cc";
                String title = this.getString(R.string.setting_credit_card_report);
                // Unlike the other dialogs, this one is shown through getChildFragmentManager(),
                // so it belongs to this fragment and is not guarded by a null check.
                WebViewDialogFragment fragment = new WebViewDialogFragment().withUrl(url, title);
                fragment.show(getChildFragmentManager(), "WebViewDialogFragment");
                break;
            case R.id.ll_setting_contact_root: {
                SettingContactDialogFragment settingContactDialogFragment = new SettingContactDialogFragment();
                if( this.getFragmentManager() != null) {
                    FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
                    transaction.add(settingContactDialogFragment, "SettingContactDialogFragment");
                    transaction.commit();
                }
                break;
            }
            case R.id.ll_setting_manage_service_item_root: {
                ServiceItemManageDialogFragment serviceItemManageDialogFragment = new ServiceItemManageDialogFragment();
                if( this.getFragmentManager() != null) {
                    FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
                    transaction.add(serviceItemManageDialogFragment, "SettingServiceItemManageDialogFragment");
                    transaction.commit();
                }
                break;
            }
            case R.id.ll_printer_test_root:
                // No status check is made at tap time; the row was shown because the status was
                // READY at the last refresh, which may since have changed.
                PrinterManager.getInstance().runTest();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        AppLogger.log("onPageSelected position : " + position);

        // refresh only user is here
        if( position == 4) {
            this.refreshItemVisibility2();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
