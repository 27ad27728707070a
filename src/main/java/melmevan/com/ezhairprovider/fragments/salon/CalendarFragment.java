/*
 * Shows a booking calendar for a designer, paged by month and optionally tied to a store.
 * setupViewPager fills a ViewPager with CalendarPagerAdapter pages, keeps the month and year
 * labels in step with the selected page, and opens on page 1, the current month. A tapped day
 * opens DesignerCalendarDialog, and both a change in that dialog and a RELOAD_CALENDAR_DATA
 * broadcast refresh the pager's views. withStore must run before the view is set up for the store
 * to reach the adapter.
 */
package melmevan.com.ezhairprovider.fragments.salon;

import adapters.CalendarPagerAdapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.profile.dialogs.DesignerCalendarDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.fragments.CalendarFragment2;
import melmevan.com.ezhairprovider.model.DesignerCalendar;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.views.CalendarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarFragment extends BaseFragment implements CalendarView.OnDayClickListener {

    /**
     * Set to now in onCreateView; the month and year labels are offsets from it.
     */
    private Calendar calendar;
    private CalendarPagerAdapter pagerAdapter;
    /**
     * Indexed by month 0 to 11, so the array needs twelve entries.
     */
    private String[] monthNames;
    private SimpleDateFormat yearMonthFormat;
    @BindView(R.id.month_text_view)
    TextView monthTextView;
    @BindView(R.id.year_text_view)
    TextView yearTextView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private Store store;

    /**
     * Does nothing when setupViewPager returned early and no adapter exists.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (pagerAdapter != null) {
                pagerAdapter.refreshViews();
            }
        }
    };

    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        // An empty arguments bundle; the store comes only through withStore.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        monthNames = activity.getResources().getStringArray(R.array.month_names);
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        yearMonthFormat = new SimpleDateFormat("yyyy-MM", Locale.TAIWAN);
        // On Android 13 and later the receiver is registered as not exported, so only broadcasts
        // from this app reach it; earlier versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(reloadReceiver, new IntentFilter("RELOAD_CALENDAR_DATA"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(reloadReceiver, new IntentFilter("RELOAD_CALENDAR_DATA"));
        }
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each new view registers the receiver
        // once.
        activity.unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setupViewPager();
        tvHint.setText(getString(R.string.message_setting_booking));
    }

    public void setupViewPager() {
        // If CalendarFragment2 has not set initialScrollDone, no adapter is created, the pager
        // stays empty, and later refreshes skip.
        if (!CalendarFragment2.initialScrollDone) return;
        pagerAdapter = new CalendarPagerAdapter(getChildFragmentManager()).setDateListener(this);
        if (store != null) pagerAdapter.setStore(store);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // page 1 is the current month
                int month = calendar.get(Calendar.MONTH) + position - 1;
                // Java's % keeps the sign, so negative months are wrapped: in January (0), page 0
                // gives month -1, monthNumber 11 and yearNumber (-1 - 11) / 12 = -1, showing
                // December of the previous year.
                int monthNumber = month % 12;
                monthNumber = monthNumber < 0 ? monthNumber + 12 : monthNumber;
                int yearNumber = (month - monthNumber) / 12;

                monthTextView.setText(monthNames[monthNumber]);
                yearTextView.setText(String.valueOf(calendar.get(Calendar.YEAR) + yearNumber));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the current month, page 1.
        viewPager.setCurrentItem(1);
    }


    /**
     * Chained setter; the store reaches the adapter only if it is set before setupViewPager runs,
     * while onDayClick reads it at each tap.
     */
    public CalendarFragment withStore(Store store) {
        this.store = store;
        return this;
    }

    @Override
    public void onDayClick(Calendar date, DesignerCalendar dayInfo) {
        DesignerCalendarDialog dialog = new DesignerCalendarDialog()
                .setDate(date)
                .setChangeListener(
                        new DesignerCalendarDialog.CalendarChangeListener() {
                            @Override
                            public void onCalendarChanged() {
                                // Refreshes the pages after the dialog reports a change, unless no
                                // adapter was built.
                                if (pagerAdapter != null)
                                    pagerAdapter.refreshViews();
                            }
                        }
                );
        if (store != null) {
            dialog.setStore(store);
        }
        dialog.show(getFragmentManager(), "SettingBookingDialogFragment");
    }
}
