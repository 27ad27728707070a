/*
 * Connects SettingFragment's ten row fields to their views in an inflated layout and routes each
 * row's click to the fragment's onClick. The constructor repeats the same steps for each row in
 * turn: find the required view by id, cast it to LinearLayout into the fragment's field, keep a
 * private reference, and attach a debouncing click listener. unbind reverses this by nulling the
 * fragment's fields, removing each listener and dropping the private references. It may run only
 * once per instance.
 */
package melmevan.com.ezhairprovider.fragments.salon;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is what marks the bindings as already cleared.
     */
    private SettingFragment target;

    /**
     * Private view references are kept apart from the fragment's fields, so that unbind can still
     * detach listeners after those fields have been nulled.
     */
    private View viewSettingAccountRoot;
    private View viewSettingProfileRoot;
    private View viewSettingStoreProfileRoot;
    private View viewSettingDefaultScheduleRoot;
    private View viewSettingDailyScheduleRoot;
    private View viewSettingServiceItemsRoot;
    private View viewSettingCreditCardReportRoot;
    private View viewSettingContactRoot;
    private View viewSettingManageServiceItemRoot;
    private View viewPrinterTestRoot;

    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // names the field and method for the error message.
        view = Utils.findRequiredView(source, R.id.ll_setting_account_root, "field 'llSettingAccountRoot' and method 'onClick'");
        // castView checks that the found view really is a LinearLayout before assigning it to the
        // fragment's field.
        target.llSettingAccountRoot = Utils.castView(view, R.id.ll_setting_account_root, "field 'llSettingAccountRoot'", LinearLayout.class);
        viewSettingAccountRoot = view;
        // The debouncing listener drops repeated taps that arrive before it re-enables itself, so
        // a quick double tap cannot open the same dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each remaining row repeats the same find, cast, store and listen sequence with its own
        // id and field name.
        view = Utils.findRequiredView(source, R.id.ll_setting_profile_root, "field 'llSettingProfileRoot' and method 'onClick'");
        target.llSettingProfileRoot = Utils.castView(view, R.id.ll_setting_profile_root, "field 'llSettingProfileRoot'", LinearLayout.class);
        viewSettingProfileRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_store_profile_root, "field 'llSettingStoreProfileRoot' and method 'onClick'");
        target.llSettingStoreProfileRoot = Utils.castView(view, R.id.ll_setting_store_profile_root, "field 'llSettingStoreProfileRoot'", LinearLayout.class);
        viewSettingStoreProfileRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_default_schedule_root, "field 'llSettingDefaultScheduleRoot' and method 'onClick'");
        target.llSettingDefaultScheduleRoot = Utils.castView(view, R.id.ll_setting_default_schedule_root, "field 'llSettingDefaultScheduleRoot'", LinearLayout.class);
        viewSettingDefaultScheduleRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_daily_schedule_root, "field 'llSettingDailyScheduleRoot' and method 'onClick'");
        target.llSettingDailyScheduleRoot = Utils.castView(view, R.id.ll_setting_daily_schedule_root, "field 'llSettingDailyScheduleRoot'", LinearLayout.class);
        viewSettingDailyScheduleRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_service_items_root, "field 'llSettingServiceItemsRoot' and method 'onClick'");
        target.llSettingServiceItemsRoot = Utils.castView(view, R.id.ll_setting_service_items_root, "field 'llSettingServiceItemsRoot'", LinearLayout.class);
        viewSettingServiceItemsRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_credit_card_report_root, "field 'llSettingCreditCardReportRoot' and method 'onClick'");
        target.llSettingCreditCardReportRoot = Utils.castView(view, R.id.ll_setting_credit_card_report_root, "field 'llSettingCreditCardReportRoot'", LinearLayout.class);
        viewSettingCreditCardReportRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_contact_root, "field 'llSettingContactRoot' and method 'onClick'");
        target.llSettingContactRoot = Utils.castView(view, R.id.ll_setting_contact_root, "field 'llSettingContactRoot'", LinearLayout.class);
        viewSettingContactRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_manage_service_item_root, "field 'llSettingManageServiceItemRoot' and method 'onClick'");
        target.llSettingManageServiceItemRoot = Utils.castView(view, R.id.ll_setting_manage_service_item_root, "field 'llSettingManageServiceItemRoot'", LinearLayout.class);
        viewSettingManageServiceItemRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The printer row is bound like the rest, even though the fragment may hide it; a hidden
        // row stays bound and keeps its listener.
        view = Utils.findRequiredView(source, R.id.ll_printer_test_root, "field 'llPrinterTestRoot' and method 'onClick'");
        target.llPrinterTestRoot = Utils.castView(view, R.id.ll_printer_test_root, "field 'llPrinterTestRoot'", LinearLayout.class);
        viewPrinterTestRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SettingFragment target = this.target;
        // A second call to unbind fails fast here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the guard above reject any later call, even if a later step
        // throws.
        this.target = null;

        // Nulling the fragment's fields means any access after unbind fails with a
        // NullPointerException rather than touching a detached view.
        target.llSettingAccountRoot = null;
        target.llSettingProfileRoot = null;
        target.llSettingStoreProfileRoot = null;
        target.llSettingDefaultScheduleRoot = null;
        target.llSettingDailyScheduleRoot = null;
        target.llSettingServiceItemsRoot = null;
        target.llSettingCreditCardReportRoot = null;
        target.llSettingContactRoot = null;
        target.llSettingManageServiceItemRoot = null;
        target.llPrinterTestRoot = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the fragment as target.
        viewSettingAccountRoot.setOnClickListener(null);
        viewSettingAccountRoot = null;
        viewSettingProfileRoot.setOnClickListener(null);
        viewSettingProfileRoot = null;
        viewSettingStoreProfileRoot.setOnClickListener(null);
        viewSettingStoreProfileRoot = null;
        viewSettingDefaultScheduleRoot.setOnClickListener(null);
        viewSettingDefaultScheduleRoot = null;
        viewSettingDailyScheduleRoot.setOnClickListener(null);
        viewSettingDailyScheduleRoot = null;
        viewSettingServiceItemsRoot.setOnClickListener(null);
        viewSettingServiceItemsRoot = null;
        viewSettingCreditCardReportRoot.setOnClickListener(null);
        viewSettingCreditCardReportRoot = null;
        viewSettingContactRoot.setOnClickListener(null);
        viewSettingContactRoot = null;
        viewSettingManageServiceItemRoot.setOnClickListener(null);
        viewSettingManageServiceItemRoot = null;
        viewPrinterTestRoot.setOnClickListener(null);
        viewPrinterTestRoot = null;
    }
}
