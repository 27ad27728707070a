/*
 * Shows a calendar as two linked pagers: a day pager whose center page is today and a week pager
 * whose center page is the current week, with positions read as day or week offsets from now.
 * Page-change callbacks, week-cell taps, the today button and a date picker all update dayPosition
 * and weekPosition so each pager follows the other. Month data is requested by a "yyyy-MM" string,
 * appended to the shared days list that the week adapter reads, and then the visible week is
 * refreshed. A broadcast receiver clears cached provider data on reload, and an event bus
 * subscription reloads the months before and after the current one on the first refresh event.
 */
package melmevan.com.ezhairprovider.fragments;

import logging.AppLogger;

import adapters.CalendarHost;
import adapters.DayPagerAdapter;

import app.ui.widget.CalendarWeekFragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.model.DesignerCalendar;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.GetCalendarResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import util.DebugConfig;
import util.AppEventBus;
import util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CalendarFragment2 extends BaseFragment implements CalendarHost.DateSelectionFilter {
    /**
     * Static, so it is shared by every instance; onViewCreated resets it and the first successful
     * month load sets it, so the automatic scroll to today runs once per view creation.
     */
    public static boolean initialScrollDone = false;
    /**
     * The week page at this index is the current week; page weekCenterPosition + n is n weeks from
     * now.
     */
    private static final int weekCenterPosition = CalendarHost.PAGE_COUNT / 2;
    /**
     * The day page at this index is today; page dayCenterPosition + n is n days from today, so
     * center + 2 is the day after tomorrow.
     */
    private static final int dayCenterPosition = DayPagerAdapter.pageCount / 2;
    CalendarHost weekPagerAdapter;
    Subscription eventSubscription;
    CaleandarEmptyFragment.ViewModeListener dateClickListener;
    /**
     * Passed by reference to the week adapter, so entries added by loadCalendarData reach it after
     * notifyDataSetChanged; each load appends without removing earlier entries.
     */
    public ArrayList<DesignerCalendar> days;
    private ViewPager weekPager;
    private ViewPager2 dayPager;
    private DayPagerAdapter dayPagerAdapter;
    /**
     * Index of the day page shown, kept in step by the day pager callback, the date picker, the
     * today button and the reload receiver; isSelectedDay reads it.
     */
    private int dayPosition;
    /**
     * Index of the week page shown; the day pager callback compares the selected day against this
     * week's range.
     */
    private int weekPosition;
    private SimpleDateFormat monthFormat;
    private TextView monthTitle;
    private View todayButton;

    /**
     * Registered in onCreateView and unregistered in onDestroy, so it only runs while the fragment
     * exists.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 強制重新預載數據
            AppLogger.logDebug("reLoadDataReceiver onReceive, start to preload at current selected page");
            // reset DesignerService
            NetWorkDataProvider.getInstance().clearDesignerService();
            // reset Friends
            NetWorkDataProvider.getInstance().clearFriends();
            dayPosition = dayPager.getCurrentItem();
        }
    };

    /**
     * Returns d1 minus d2 in whole calendar days. The same era, year and day of year return 0 at
     * once; otherwise clones are truncated to midnight, so the callers' calendars keep their
     * values, and the millisecond gap is divided by one day. Example: d1 tomorrow at 08:00 and d2
     * today at 22:00 both become midnight, one day apart, giving 1.
     */
    private long computeDaysBetween(Calendar d1, Calendar d2) {
        if (d1.get(Calendar.ERA) == d2.get(Calendar.ERA) && d1.get(Calendar.YEAR) == d2.get(Calendar.YEAR) && d1.get(Calendar.DAY_OF_YEAR) == d2.get(Calendar.DAY_OF_YEAR)) {
            return 0;
        }
        d1 = (Calendar) d1.clone();
        d2 = (Calendar) d2.clone();
        d1.set(Calendar.HOUR_OF_DAY, 0);
        d1.set(Calendar.MINUTE, 0);
        d1.set(Calendar.SECOND, 0);
        d1.set(Calendar.MILLISECOND, 0);
        d2.set(Calendar.HOUR_OF_DAY, 0);
        d2.set(Calendar.MINUTE, 0);
        d2.set(Calendar.SECOND, 0);
        d2.set(Calendar.MILLISECOND, 0);
        // milliseconds per day
        return (d1.getTimeInMillis() - d2.getTimeInMillis()) / 86400000L;
    }

    /**
     * Today shifted by the page's offset from the center, keeping the current time of day.
     */
    private Calendar getCalendarAt(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, position - dayCenterPosition);
        return calendar;
    }

    /**
     * Same date as getCalendarAt, as yyyy-MM-dd; the title shows it with slashes.
     */
    private String formatDateAt(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, position - dayCenterPosition);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(calendar.getTime());
    }

    public static CalendarFragment2 newInstance() {
        CalendarFragment2 fragment = new CalendarFragment2();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public CalendarFragment2() {
    }

    /**
     * Expects a yyyy-MM month string. The request runs on a new thread and the result is delivered
     * on the main thread. The subscription is stored in the inherited field, so each call replaces
     * the one held before.
     */
    private void loadCalendarData(String date) {
        AppLogger.logInfo("updateDataAndSaveToRealm " + date);
        subscription = NetWorkDataProvider.getInstance().api.getCalendar(date, SessionManager.getInstance().getDesigner().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<GetCalendarResponse>() {
                    @Override
                    public void call(GetCalendarResponse response) {
                        if (response.isSuccess()) {
                            // handle caldnedar data update
                            if (response.getData() != null && response.getData().size() > 0) {
                                for (DesignerCalendar data : response.getData()) {
                                    data.getWorkingdate();
                                }
                                days.addAll(response.getData());
                            }

                            // Redraws the week pages from the updated days list, then refreshes
                            // the visible one so its cells show the new entries at once.
                            weekPagerAdapter.notifyDataSetChanged();
                            weekPagerAdapter.getWeekFragment(weekPager.getCurrentItem()).refresh();
                            if (!initialScrollDone) {
                                initialScrollDone = true;
                                // Clicking today centers both pagers on today once the first data
                                // has arrived.
                                todayButton.performClick();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // NullPointerExceptions are only reported to Crashlytics in debug builds;
                        // any other error goes to mainHandler as message 153 for the base class to
                        // handle.
                        if (throwable instanceof NullPointerException) {
                            if (DebugConfig.isDebug()) {
                                FirebaseCrashlytics.getInstance().recordException(throwable);
                            }
                        } else {
                            Message msg = mainHandler.obtainMessage();
                            msg.what = 153;
                            msg.obj = throwable;
                            mainHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public CalendarFragment2 setViewModeListener(CaleandarEmptyFragment.ViewModeListener listener) {
        this.dateClickListener = listener;
        return this;
    }

    /**
     * Used by the week adapter to highlight a cell: true when the day has the same year and day of
     * year as the date at dayPosition.
     */
    @Override
    public boolean isSelectedDay(Calendar day) {
        Calendar date = getCalendarAt(dayPosition);
        if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!isAdded()) return false;
        if (msg.what == 152) {
            NetWorkDataProvider.getInstance().api.getNailOnCallCount(SessionManager.getInstance().getDesigner().getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetBookingResponse>() {
                        @Override
                        public void call(GetBookingResponse response) {
                            if (response.getData().size() == 0) {
                                ((MainActivity) getActivity()).getNailOnCallCountView().setVisibility(View.GONE);
                            } else {

                                ((MainActivity) getActivity()).getNailOnCallCountView().setVisibility(View.VISIBLE);
                                ((MainActivity) getActivity()).getNailOnCallCountView().setText(String.valueOf(response.getData().size()));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e("NewCalendarFragment", "getNailOnCallCount failed", throwable);
                        }
                    });
        }

        return super.handleMessage(msg);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    /**
     * From Android 13 the receiver is registered as not exported, so only broadcasts from this app
     * reach it.
     */
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(reloadReceiver, new IntentFilter("RELOAD_CALENDAR_DATA"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(reloadReceiver, new IntentFilter("RELOAD_CALENDAR_DATA"));
        }

        return inflater.inflate(R.layout.fragment_calendar_2, container, false);
    }

    /**
     * Ends the event bus subscription and removes the receiver added in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }

        if (reloadReceiver != null) {
            activity.unregisterReceiver(reloadReceiver);
        }
    }

    /**
     * Ends the event bus subscription along with the view, since onViewCreated makes a new one
     * each time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lets the first month load for this view trigger the scroll to today.
        initialScrollDone = false;

        monthTitle = view.findViewById(R.id.monthTitle);
        monthTitle.setText(formatDateAt(dayCenterPosition).replaceAll("-", "/"));
        monthTitle.setOnClickListener(view1 -> {

            // The picker opens on the day the day pager is showing.
            Calendar excludeCalendar = getCalendarAt(dayPosition);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                    Calendar date = Calendar.getInstance();
                    date.set(year, monthOfYear, dayOfMonth);
                    // Loads the whole month of the picked date, then moves both pagers to it.
                    String datestr = monthFormat.format(date.getTime());
                    loadCalendarData(datestr);
                    long daysBeetwen = computeDaysBetween(date, Calendar.getInstance());
                    int day = (int) (dayCenterPosition + daysBeetwen);
                    // Offset of today from the first day of its week, 0 to 6.
                    int daysInWeek = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.getInstance().getFirstDayOfWeek() + 7) % 7;
                    // Counts weeks from the start of the current week. Example with Sunday first
                    // and today Wednesday (offset 3): picking next Sunday (delta 4) gives
                    // floor(7/7) = 1, the next week; picking last Saturday (delta -4) gives
                    // floor(-1/7) = -1, the previous week. Math.floor rounds negatives down where
                    // integer division would give 0.
                    int weeks = (int) Math.floor((daysBeetwen + daysInWeek) / 7d);
                    int week = weekCenterPosition + weeks;
                    dayPager.setCurrentItem(day, true);
                    weekPager.setCurrentItem(week, true);
                    dayPosition = day;
                    weekPagerAdapter.getWeekFragment(week).refresh();
                    weekPosition = week;
                }
            }, excludeCalendar.get(Calendar.YEAR), excludeCalendar.get(Calendar.MONTH), excludeCalendar.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.show();

            DatePicker datePicker = datePickerDialog.getDatePicker();

            // Limits the picker to two years before and after today.
            Calendar min = Calendar.getInstance();
            min.add(Calendar.YEAR, -2);
            datePicker.setMinDate(min.getTimeInMillis());
            Calendar max = Calendar.getInstance();
            max.add(Calendar.YEAR, 2);
            datePicker.setMaxDate(max.getTimeInMillis());
        });

        todayButton = view.findViewById(R.id.today);
        // Puts both pagers back on their center pages; loadCalendarData also triggers it through
        // performClick.
        todayButton.setOnClickListener(view12 -> {
            dayPager.setCurrentItem(dayCenterPosition, true);
            weekPager.setCurrentItem(weekCenterPosition);
            dayPosition = dayCenterPosition;
            weekPagerAdapter.getWeekFragment(weekCenterPosition).refresh();
        });

        // Builds the yyyy-MM strings passed to loadCalendarData.
        monthFormat = new SimpleDateFormat("yyyy-MM", Locale.TAIWAN);
        dayPager = view.findViewById(R.id.dayPager);
        dayPagerAdapter = new DayPagerAdapter(this);
        dayPager.setAdapter(dayPagerAdapter);
        dayPager.setOffscreenPageLimit(1);
        dayPager.setCurrentItem(dayCenterPosition, false);// 設定第降下首次顯示項目，不使用平滑捲動動畫
        dayPosition = dayPager.getCurrentItem();

        AppLogger.logWithTag("NewCalendarFragment", "currentSelectedDayPosition : " + dayPosition);


        // When the day changes, the title is updated and the week shown at weekPosition is spanned
        // from its first day to six days later. If the selected date lies after that span the week
        // pager moves one page forward, if before it moves one back. Example: showing Saturday of
        // the current week and swiping to Sunday moves the week pager to the next week.
        dayPager.registerOnPageChangeCallback(
                new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        dayPosition = position;
                        monthTitle.setText(formatDateAt(position).replaceAll("-", "/"));
                        AppLogger.logWithTag("NewCalendarFragment", "getDateFromPosition : " + formatDateAt(position));
                        Calendar now = Calendar.getInstance();
                        Calendar selectedDateCalendar = (Calendar) now.clone();
                        selectedDateCalendar.add(Calendar.DAY_OF_MONTH, dayPosition - dayCenterPosition);
                        Calendar calendarSelectedWeek = (Calendar) now.clone();
                        calendarSelectedWeek.add(Calendar.WEEK_OF_YEAR, weekPosition - weekCenterPosition);
                        Calendar firstDayInWeek = (Calendar) calendarSelectedWeek.clone(); // 獲取預設一周第一天
                        firstDayInWeek.set(Calendar.DAY_OF_WEEK, firstDayInWeek.getFirstDayOfWeek());
                        Calendar lastDayInWeek = (Calendar) firstDayInWeek.clone();
                        lastDayInWeek.add(Calendar.DAY_OF_MONTH, 6);

                        Log.d("NewCalendarFragment", "onPageSelected: selectedDateCalendar.getTime() : " + selectedDateCalendar.getTime().toString());
                        Log.d("NewCalendarFragment", "onPageSelected: firstDayInWeek.getTime() : " + firstDayInWeek.getTime().toString());
                        Log.d("NewCalendarFragment", "onPageSelected: lastDayInWeek.getTime() : " + lastDayInWeek.getTime().toString());

                        if (selectedDateCalendar.getTime().after(lastDayInWeek.getTime())) {
                            AppLogger.logWithTag("NewCalendarFragment", "larger");
                            weekPager.setCurrentItem(weekPosition + 1);
                        } else if (selectedDateCalendar.getTime().before(firstDayInWeek.getTime())) {
                            AppLogger.logWithTag("NewCalendarFragment", "smaller");
                            weekPager.setCurrentItem(weekPosition - 1);
                        }
                        // The fragment for the current week page may not exist yet, so it is
                        // checked before refreshing.
                        if (weekPagerAdapter.getWeekFragment(weekPager.getCurrentItem()) != null) {
                            weekPagerAdapter.getWeekFragment(weekPager.getCurrentItem()).refresh();
                        }
                    }


                });

        weekPager = view.findViewById(R.id.weekPager);

        days = new ArrayList<DesignerCalendar>();

        weekPagerAdapter = new CalendarHost(getFragmentManager(), this, days);

        // Tapping a day in the week view moves the day pager to the center plus that day's offset
        // from today; the day pager callback then updates dayPosition and the title.
        weekPagerAdapter.setOnDateSelectedListener(new CalendarWeekFragment.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar date) {
                AppLogger.logWithTag("NewCalendarFragment", "onDateClick : " + date.getTime().toString());
                AppLogger.logWithTag("NewCalendarFragment", "calculateDeltaInDays : " + computeDaysBetween(date, Calendar.getInstance()));
                dayPager.setCurrentItem((int) (DayPagerAdapter.pageCount / 2 + computeDaysBetween(date, Calendar.getInstance())));
            }
        });

        weekPager.setAdapter(weekPagerAdapter);

        weekPager.setOffscreenPageLimit(1);

        // Starts on the current week so weekPosition matches the day pager's center page.
        weekPager.setCurrentItem(weekCenterPosition);
        weekPosition = weekPager.getCurrentItem();

        // Only records the week position; the day pager callback reads it.
        weekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                AppLogger.logWithTag("NewCalendarFragment", "week selected position : " + position);
                weekPosition = position;

            }
        });

        Calendar today = Calendar.getInstance();

        // Loads the current month on view creation; its first success scrolls to today.
        loadCalendarData(monthFormat.format(today.getTime()));

        // Only CalendarRefreshEvent is acted on: the months before and after today's month are
        // reloaded and the activity is told. The subscription then ends itself, so later events
        // are ignored.
        eventSubscription = AppEventBus.getInstance().toObservable().subscribe(event -> {
            if (event instanceof CalendarRefreshEvent) {
                // refresh month data.. now.. month -1 +1
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MONTH, -1);
                Calendar cal2 = Calendar.getInstance();
                cal2.add(Calendar.MONTH, +1);
                loadCalendarData(monthFormat.format(cal.getTime()));
                loadCalendarData(monthFormat.format(cal2.getTime()));

                ((MainActivity) getActivity()).onCalendarRefreshed();
                if (!eventSubscription.isUnsubscribed()) {
                    eventSubscription.unsubscribe();
                }
            }
        });
    }

    /**
     * Event posted on the event bus to ask this fragment to reload its calendar data; it carries
     * no fields.
     */
    public static class CalendarRefreshEvent {
    }
}
