/*
 * Shows one day of a store's schedule in a full-screen WeekView where each visible day column
 * stands for one designer: column i is drawn on today plus i days. loadBookingData zips the
 * store-calendar and store-booking requests for the target date into DesignerColumn objects and
 * refills the id lookup maps and firstVisibleHour. applyDesigners stores that list, and
 * onMonthChange and the header interpreter read it to place events and name columns. A tap on an
 * event is routed by id to a booking sheet, a time-slot sheet, or the -1 and 1 filler events that
 * move the date strip by one day. Loading toggles loadingContainer, so the view must exist first;
 * the first load comes from onResume.
 */
package melmevan.com.ezhairprovider.dialogs;

import cancelbooking.dialog.CancelBookingProcess;
import cancelbooking.dialog.CompleteListener;
import cancelbooking.dialog.ProgressDialogListener;
import cancelbooking.dialog.SimpleCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.AppLogger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.request.PushDoneMessagesRequest;
import melmevan.com.ezhairprovider.request.PutDesignerCalendarRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.GetStoreCalendarResponse;
import melmevan.com.ezhairprovider.response.StoreCustomerTicketPurchaseOrders;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import util.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Receives its own WeekView callbacks. Long press and empty-view long press do nothing, and an
 * empty-view click only logs.
 */
public class BookingCalendarDialog extends BaseDialogFragment implements
    WeekView.EventClickListener,
    MonthLoader.MonthChangeListener,
    WeekView.EventLongPressListener,
    WeekView.EmptyViewClickListener,
    WeekView.EmptyViewLongPressListener {

  private WeekView weekView;

  /**
   * Set by applyDesigners and null until the first successful load. Its order is the column order,
   * so index i maps to the column drawn on today plus i days.
   */
  private List<DesignerColumn> designers;

  private FrameLayout loadingContainer;

  private HorizontalCalendar calendarStrip;

  /**
   * Pattern of targetDate, of the strip's selections and of the dates compared through
   * daysBetween. It uses the default locale.
   */
  SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
  /**
   * Used only to write the designated date passed to AddCheckoutWebViewDialogFragment.
   */
  private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN);

  /**
   * Days from targetDate forward to today, set by loadBookingData. onMonthChange adds dayOffset +
   * index days to each item's date, so items on the target day land on today + index. For a target
   * two days before today, dayOffset is 2, and a target-day booking shifts to today in column 0
   * and to tomorrow in column 1. A future target gives a negative offset.
   */
  long dayOffset = 0L;
  /**
   * Year and 1-based month at the moment of loading. onMonthChange returns no events for any other
   * year and month pair it is asked about.
   */
  int requestYear = 0;
  int requestMonth = 0;

  /**
   * Refilled on each load from the booking response and keyed by booking id, so onEventClick can
   * map a tapped event back to its booking.
   */
  private SparseArray<Booking> bookingsById = new SparseArray<>();
  private String targetDate = "";
  /**
   * Chooses the default event length: 15 minutes when set, else 30. It applies to slot events and
   * to bookings with zero elapsed time, and is read from the store in onViewCreated.
   */
  private boolean timeSlot15Active;
  /**
   * Refilled on each load from the calendar entries of the loaded designers, keyed by entry id.
   * onEventClick consults it only when no booking has the same id.
   */
  private SparseArray<GetStoreCalendarResponse.Calendar> calendarSlotsById = new SparseArray<>();

  /**
   * Hour the WeekView scrolls to, derived in loadBookingData from the smallest booking time-slot
   * id; it starts at 8.
   */
  private int firstVisibleHour = 8;
  /**
   * Default-locale yyyy-MM-dd format used for request dates. parse reads only a leading date, so
   * it also accepts the slots' longer working-date strings.
   */
  SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * These permission flags are copied in onViewCreated from the designer's first advance
   * permission template. checkoutActive comes from the store and is read again in
   * showBookingSheet.
   */
  private boolean allowAppAddBooking = false;
  private boolean allowDisplayMasterRevenue = false;
  private boolean checkoutActive = false;

  private Unbinder unbinder;

  /**
   * Closed time interval used to test whether a slot start falls inside a booking drawn in the
   * same column.
   */
  class TimeRange {

    Date start;
    Date end;

    public TimeRange(Date start, Date end) {
      this.start = start;
      this.end = end;
    }

    /**
     * Both ends are inclusive, so a time equal to start or end counts as inside.
     */
    public boolean contains(Date testDate) {
      return testDate.getTime() >= start.getTime() && testDate.getTime() <= end.getTime();
    }
  }


  /**
   * Linear scan that returns true on the first matching range; an empty list yields false.
   */
  private boolean isInAnyRange(List<TimeRange> ranges, Date testDate) {
    for (TimeRange range : ranges) {
      if (range.contains(testDate)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Sends the new open or closed status for one calendar entry. A successful reply reloads the
   * current day, an unsuccessful one does nothing, and an error goes to mainHandler with what 153.
   */
  private void setCalendarStatus(int calendarId, boolean newStatus) {
    PutDesignerCalendarRequest request = new PutDesignerCalendarRequest().setStatus(newStatus);

    NetWorkDataProvider.getInstance().api.putDesignerCalendarRx(calendarId, request).
        subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(new Action1<BaseResponse>() {
          @Override
          public void call(BaseResponse baseResponse) {
            if (baseResponse.isSuccess()) {
              reloadBookingData();
            }
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            Message msg = mainHandler.obtainMessage();
            msg.what = 153;
            msg.obj = throwable;
            mainHandler.sendMessage(msg);
          }
        });
  }

  /**
   * Parses both strings with dateFormat and converts the millisecond difference to whole days
   * through TimeUnit, which truncates toward zero. The result is negative when laterDate precedes
   * earlierDate, and 0 if either string fails to parse. Two yyyy/MM/dd strings three calendar days
   * apart give 3.
   */
  public static long daysBetween(SimpleDateFormat dateFormat, String earlierDate, String laterDate) {
    long diff = 0L;

    try {
      Date d1 = dateFormat.parse(laterDate);
      Date d2 = dateFormat.parse(earlierDate);

      //in milliseconds
      diff = d1.getTime() - d2.getTime();

      diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return diff;
  }

  private void hideLoading() {
    loadingContainer.setVisibility(View.GONE);
  }

  /**
   * Parses the booking's working date with a pattern ending in a numeric zone offset such as
   * +0800, then adds daysCount calendar days. A parse failure is rethrown unchecked.
   */
  private Date addDaysToWorkingDate(Booking designerBooking, int daysCount) {
    Date workingDate = null;

    try {
      workingDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.TAIWAN).
          parse(designerBooking.getWorkingDate());
    } catch (ParseException e) {
      throw new RuntimeException(e);
    }

    if (workingDate == null) {
      return null;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(workingDate);
    calendar.add(Calendar.DATE, daysCount);
    return calendar.getTime();
  }

  /**
   * Per-designer data for one column, built in the calendar response's order. bookings holds
   * bookings whose designer id matches, calendarSlots may be null when the designer has no entries
   * (hasCalendar reflects that), and revenue accumulates fees of status-3 bookings.
   */
  class DesignerColumn {

    boolean hasCalendar;
    boolean hasBookings;
    int designerId;
    String designerName;
    List<Booking> bookings = new ArrayList<>();
    List<GetStoreCalendarResponse.Calendar> calendarSlots = new ArrayList<>();
    float revenue = 0;
  }

  /**
   * Loads one day given as yyyy/MM/dd. It stores the day as targetDate, derives dayOffset and the
   * API working date, and fires the calendar and booking requests together. Once both reply, it
   * rebuilds the columns and lookup maps and hands them to applyDesigners.
   */
  private void loadBookingData(String targetDateString) {
    targetDate = targetDateString;

    AppLogger.log("loadBookingData called with targetDateString = " + targetDateString);

    Calendar calendar = Calendar.getInstance();

    // Year and month come from today, not from the target, because onMonthChange draws events
    // around today rather than on the target date.
    requestYear = calendar.get(Calendar.YEAR);
    requestMonth = calendar.get(Calendar.MONTH) + 1;

    AppLogger.log("requestYear : " + requestYear + " , requestMonth : " + requestMonth);

    SessionManager sessionManager = SessionManager.getInstance();

    Designer designer = sessionManager.getDesigner();

    int storeId = designer.getStore_id();

    try {
      // Both strings hold only a day, so daysBetween compares two midnights. If the target fails
      // to parse, dayOffset keeps its previous value.
      Date calendarStartDate = slashDateFormat.parse(targetDateString);
      String formattedStartDate = slashDateFormat.format(calendarStartDate);
      String formattedMiddleDate = slashDateFormat.format(calendar.getTime());

      dayOffset = daysBetween(slashDateFormat, formattedStartDate, formattedMiddleDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    Calendar tmpCalendar = Calendar.getInstance();

    // Going back dayOffset days from today reconstructs the target date, which is then sent in
    // yyyy-MM-dd form.
    tmpCalendar.add(Calendar.DATE, -(int) dayOffset);

    Date workingDate = tmpCalendar.getTime();

    String workingDateString = apiDateFormat.format(workingDate);

    AppLogger.log("workingDate : " + workingDateString);

    Observable<GetStoreCalendarResponse> calendarObservable =
        NetWorkDataProvider.getInstance().api.getStoreCalendar(storeId, workingDateString).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());

    // The booking request also carries the signed-in designer's id.
    int designerId = sessionManager.getDesigner().getId();

    Observable<GetBookingResponse> bookingObservable =
        NetWorkDataProvider.getInstance().api.getStoreBooking(storeId, workingDateString, designerId).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread());

    showLoading();

    // zip emits once both requests have replied. An error from either one goes to the error
    // callback below instead.
    Observable<List<DesignerColumn>> dataObservable =
        Observable.zip(calendarObservable, bookingObservable,
            new Func2<GetStoreCalendarResponse, GetBookingResponse, List<DesignerColumn>>() {
              @Override
              public List<DesignerColumn> call(GetStoreCalendarResponse getStoreCalendarResponse,
                  GetBookingResponse getBookingResponse) {
                List<DesignerColumn> designerColumns = new ArrayList<>();

                List<GetStoreCalendarResponse.StoreCalendarData> calendarDataList =
                    getStoreCalendarResponse.getData();

                // Cleared before refilling so that slots of a previously shown day can no longer
                // be found by id.
                calendarSlotsById.clear();

                // Starts at 96, the number of quarter hours in a day. Slot ids count quarter hours
                // from 1, since onMonthChange places id n at (n - 1) * 15 minutes.
                int minTimeSlotId = 24 * 4;

                for (GetStoreCalendarResponse.StoreCalendarData calendarData : calendarDataList) {
                  DesignerColumn column = new DesignerColumn();

                  column.designerId = calendarData.getDesignerId();
                  column.designerName = calendarData.getDesignerName();
                  List<GetStoreCalendarResponse.Calendar> calendars = calendarData.getCalendar();
                  column.hasCalendar = calendars != null && calendars.size() > 0;
                  // May be null; later readers check for null before iterating.
                  column.calendarSlots = calendars;

                  // 保存 id 方便之後做 lookup
                  if (column.calendarSlots != null && column.calendarSlots.size() > 0) {
                    for (GetStoreCalendarResponse.Calendar slot : column.calendarSlots) {
                      calendarSlotsById.put(slot.getId(), slot);

                      int slotId = slot.getBookingTimeslotId();

                      if (slotId <= minTimeSlotId) {
                        minTimeSlotId = slot.getBookingTimeslotId();
                      }
                    }
                  }

                  designerColumns.add(column);
                }

                AppLogger.log("minTimeSlotId : " + minTimeSlotId);

                if (minTimeSlotId > 0) {
                  // 一開始要捲動到有時間排列的時間
                  double hour = (minTimeSlotId - 1.0) * 15 / 60;

                  // Converts the earliest slot to an hour: id 37 gives 36 * 15 / 60 = 9.0, so the
                  // view opens at 9:00. With no slots the minimum stays 96, which gives 23.75 and
                  // hour 23.
                  firstVisibleHour = (int) hour;
                }

                List<Booking> bookings = getBookingResponse.getData();

                bookingsById.clear();

                // 可能之前訂的是設計師 A, 但是某個服務由設計師 B 服務, 就得轉給設計師 B
                for (Booking booking : bookings) {
                  // Every booking is indexed by id even if no column has its designer id. Such a
                  // booking can be found by id but is drawn in no column.
                  bookingsById.put(booking.getId(), booking);

                  int bookingDesignerId = booking.getDesignerId();

                  // A booking joins the column whose designer id equals its own, and that column
                  // gets hasBookings set.
                  for (DesignerColumn column : designerColumns) {
                    if (column.designerId == bookingDesignerId) {
                      column.bookings.add(booking);
                      column.hasBookings = true;
                    }
                  }

                  // 估算服務費的提成
                  if (booking.getStatus() == 3) {
                    // For status-3 bookings, revenue is credited to whoever did the work rather
                    // than to who was booked. Services go to their operation designer, goods to
                    // their designer and ticket purchase orders to their operator, each adding its
                    // fee to the matching column.
                    List<Booking.BookingServices> bookingServices = booking.getDesignerBookingServices();

                    for (Booking.BookingServices bookingService : bookingServices) {
                      for (DesignerColumn column : designerColumns) {
                        if (column.designerId == bookingService.getOperationDesignerId()) {
                          column.revenue += bookingService.getTotalFee();
                        }
                      }
                    }

                    List<Booking.DesignerBookingGoods> bookingGoods = booking.getDesignerBookingGoods();

                    for (Booking.DesignerBookingGoods bookingGood : bookingGoods) {
                      for (DesignerColumn column : designerColumns) {
                        if (column.designerId == bookingGood.getDesignerId()) {
                          column.revenue += bookingGood.getGoodsTotalFee();
                        }
                      }
                    }

                    List<StoreCustomerTicketPurchaseOrders> ticketPurchaseOrders = booking.getStoreCustomerTicketPurchaseOrders();

                    for (StoreCustomerTicketPurchaseOrders ticketPurchaseOrder : ticketPurchaseOrders) {
                      for (DesignerColumn column : designerColumns) {
                        if (column.designerId == ticketPurchaseOrder.getOperatorId()) {
                          column.revenue += ticketPurchaseOrder.getFee();
                        }
                      }
                    }
                  }
                }

                // When allowed, a positive revenue is rounded to a whole number and appended to
                // the name between ##RED## and ##END## markers: revenue 1234.6 turns name into
                // "name ##RED##(1235)##END##". Zero revenue leaves the name unchanged.
                if (allowDisplayMasterRevenue) {
                  for (DesignerColumn column : designerColumns) {
                    if (column.revenue > 0) {
                      column.designerName =
                          String.format("%s ##RED##(%.0f)##END##", column.designerName,
                              column.revenue);
                    }
                  }
                }

                return designerColumns;
              }
            });

    dataObservable.
        subscribe(new Action1<List<DesignerColumn>>() {
          @Override
          public void call(List<DesignerColumn> designerColumns) {
            // The loading overlay is hidden on both the success and the failure path.
            hideLoading();
            applyDesigners(designerColumns);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            hideLoading();
            Message msg = mainHandler.obtainMessage();
            msg.what = 153;
            msg.obj = throwable;
            mainHandler.sendMessage(msg);
          }
        });
  }

  /**
   * Gives Kotlin callers, such as the QuickManageFriendDialogFragment created by
   * EditFriendClickListener, a no-argument action that reloads the current day.
   */
  Function0<Unit> createRetryAction() {
    return new Function0<Unit>() {
      @Override
      public Unit invoke() {
        reloadBookingData();

        return null;
      }
    };
  }

  /**
   * Passes the date, expected as yyyy/MM/dd, in the TARGET_DATE argument that onCreate reads.
   */
  public static BookingCalendarDialog newInstance(String targetDate) {
    Bundle args = new Bundle();
    args.putString("TARGET_DATE", targetDate);

    BookingCalendarDialog dialog = new BookingCalendarDialog();
    dialog.setArguments(args);

    return dialog;
  }

  /**
   * Reloads the most recently requested day; sheets and child dialogs call this after they change
   * data.
   */
  void reloadBookingData() {
    loadBookingData(targetDate);
  }

  /**
   * Stores the columns for onMonthChange and the header interpreter, then moves the view to today,
   * where column 0 sits.
   */
  private void applyDesigners(List<DesignerColumn> designerColumns) {
    designers = designerColumns;

    int designerCount = designerColumns.size();

    AppLogger.log("designerCount : " + designerCount + " , mFirstVisibleHour : " + firstVisibleHour);

    Calendar startDate = Calendar.getInstance();

    Calendar endDate = Calendar.getInstance();

    endDate.add(Calendar.DATE, designerCount - 1);

    weekView.goToToday();

    // Scrolls to firstVisibleHour only while the view's first visible hour is 0, so a view already
    // scrolled elsewhere stays where it is.
    if (weekView.getFirstVisibleHour() == 0f) {
      weekView.goToHour(firstVisibleHour);
    }
  }

  /**
   * Installs the column-header and hour-label text. A header date is turned back into a column
   * index by counting days from today, so headers show designer names rather than dates. Dates
   * outside the loaded columns, and every date before data arrives, get an empty header.
   */
  private void setupDateTimeInterpreter3(final boolean shortDate) {
    AppLogger.log("setupDateTimeInterpreter() called with: shortDate = [" + shortDate + "]");

    weekView.setDateTimeInterpreter(new DateTimeInterpreter() {
      @Override
      public String interpretDate(Calendar date) {
        //根据当前日期和天数，计算出列表要显示的日期
        String weekday = weekdayFormat.format(date.getTime());

        if (shortDate) {
          weekday = String.valueOf(weekday.charAt(0));
        }

        String dateString = slashDateFormat.format(date.getTime());

        String todayString = slashDateFormat.format(Calendar.getInstance().getTime());

        long distance = daysBetween(slashDateFormat, todayString, dateString);

        int index = (int) distance;

        if (designers == null || designers.size() <= 0) {
          return "";
        }

        if (index < 0 || index >= designers.size()) {
          return "";
        }

        DesignerColumn designerBooking = designers.get(index);

        String weekdayLines = designerBooking.designerName;

        // Designers with no calendar entries that day get a second line marking them as
        // unscheduled.
        if (!designerBooking.hasCalendar) {
          weekdayLines += "\n(未排班)";
        }

        return weekdayLines;
      }

      @Override
      public String interpretTime(int hour) {
        // Hour labels are whole hours in 24-hour form, such as 9:00 or 14:00.
        return hour + ":00";
      }
    });
  }

  private void showLoading() {
    loadingContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Builds and shows the action sheet for a tapped calendar slot. It offers cancel, add
   * reservation, add checkout and an open/close toggle whose label depends on the slot's current
   * status.
   */
  private void showTimeSlotSheet(final GetStoreCalendarResponse.Calendar calendarSlot) {
    AppLogger.log("showTimeSlotAction called");

    final BottomSheetDialog sheet = new BottomSheetDialog(getContext());
    View view = getLayoutInflater().inflate(R.layout.dialog_booking_action, null);

    TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    View tvCancel = view.findViewById(R.id.tvCancel);
    View tvAddReservation = view.findViewById(R.id.tvAddReservation);
    TextView tvChangeReservationState = (TextView) view.findViewById(R.id.tvChangeReservationState);
    TextView tvAddCheckout = (TextView) view.findViewById(R.id.tvAddCheckout);
    View tvDividerUnderAddCheckout = view.findViewById(R.id.tvDividerUnderAddCheckout);

    // Add checkout appears only when checkout is active and app booking is allowed, while its
    // divider follows checkoutActive alone.
    if (checkoutActive) {
      if (allowAppAddBooking) {
        tvAddCheckout.setVisibility(View.VISIBLE);
      } else {
        tvAddCheckout.setVisibility(View.GONE);
      }

      tvDividerUnderAddCheckout.setVisibility(View.VISIBLE);
    } else {
      tvAddCheckout.setVisibility(View.GONE);
      tvDividerUnderAddCheckout.setVisibility(View.GONE);
    }

    String bookingTimeName = calendarSlot.getBookingTimeslot().getName();
    String title =
        getResources().getString(R.string.bookingTitleInEditCalendarTimeSlotDialog,
            bookingTimeName);
    tvTitle.setText(title);

    boolean isCalendarActive = false;

    // A null status is treated as closed.
    if (calendarSlot.getStatus() != null) {
      isCalendarActive = calendarSlot.getStatus();
    } else {
      isCalendarActive = false;
    }

    if (isCalendarActive) {
      // 已開啟
      tvChangeReservationState.setText(R.string.bookingActionCloseReservation);
    } else {
      tvChangeReservationState.setText(R.string.bookingActionOpenReservation);
    }

    sheet.setContentView(view);

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppLogger.log("tvCancel, clicked");

        sheet.dismiss();
      }
    });

    tvAddReservation.setOnClickListener(new AddReservationClickListener(this, sheet, calendarSlot));

    // The status is captured when the sheet is built, so the toggle sends the opposite of what the
    // sheet showed.
    final boolean checkingCalendarState = isCalendarActive;

    tvChangeReservationState.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppLogger.log("tvChangeReservationState, clicked");

        sheet.dismiss();

        setCalendarStatus(calendarSlot.getId(), !checkingCalendarState);
      }
    });

    tvAddCheckout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppLogger.log("tvAddCheckout, clicked");

        sheet.dismiss();

        try {
          // dataManager supplies the user id. The slot supplies the operating designer, its date
          // rewritten as yyyy-MM-dd, and its time-slot id as the designated time. A date that
          // fails to parse skips the checkout dialog.
          String userId = String.valueOf(dataManager.getDesigner().getId());
          String operateId = String.valueOf(calendarSlot.getDesignerId());

          String workingDate = calendarSlot.getWorkingdate();

          String designatedDate = isoDateFormat.format(apiDateFormat.parse(workingDate));
          String designatedTime = String.valueOf(calendarSlot.getBookingTimeslot().getId());

          AddCheckoutWebViewDialogFragment dialog =
              AddCheckoutWebViewDialogFragment.factory.newInstance(userId,
                  operateId,
                  designatedDate, designatedTime,
                  new SimpleCallback() {
                    @Override
                    public void onFinished() {
                      // After checkout finishes, the day is reloaded and RELOAD_CALENDAR_DATA is
                      // broadcast for other listeners.
                      reloadBookingData();

                      Intent intent = new Intent("RELOAD_CALENDAR_DATA");

                      activity.sendBroadcast(intent);
                    }
                  });

          dialog.show(getFragmentManager(), "AddCheckoutWebViewDialogFragment");
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    });

    // Add reservation is shown only with the allowAppAddBooking permission.
    if (allowAppAddBooking) {
      tvAddReservation.setVisibility(View.VISIBLE);
    } else {
      tvAddReservation.setVisibility(View.GONE);
    }

    sheet.show();
  }

  /**
   * Builds and shows the action sheet for a tapped booking. Rows are shown or hidden by
   * permissions, checkoutActive and the booking status, with later rules overriding earlier ones.
   */
  private void showBookingSheet(final Booking booking) {
    AppLogger.log("onBookingClick called");

    final BottomSheetDialog sheet =
        new BottomSheetDialog(getContext(), R.style.AppTheme_TransparentSheetDialogStyle);
    View view = getLayoutInflater().inflate(R.layout.dialog_booking_action_advance, null);
    View tvCancel = view.findViewById(R.id.tvCancel);
    LinearLayout llEditFriendInfo = (LinearLayout) view.findViewById(R.id.llEditFriendInfo);
    View tvDividerUnderEditFriendInfo = (View) view.findViewById(R.id.tvDividerUnderEditFriendInfo);
    LinearLayout llConfirmBooking = (LinearLayout) view.findViewById(R.id.llConfirmBooking);
    View tvDividerUnderConfirmBooking = (View) view.findViewById(R.id.tvDividerUnderConfirmBooking);
    LinearLayout llCancelBooking = (LinearLayout) view.findViewById(R.id.llCancelBooking);
    View tvDividerUnderCancelBooking = (View) view.findViewById(R.id.tvDividerUnderCancelBooking);
    LinearLayout llGotoCheckout = (LinearLayout) view.findViewById(R.id.llGotoCheckout);
    View tvDividerUnderGotoCheckout = (View) view.findViewById(R.id.tvDividerUnderGotoCheckout);
    LinearLayout llEnableBookingCard = (LinearLayout) view.findViewById(R.id.llEnableBookingCard);
    View tvDividerUnderEnableBookingCard =
        (View) view.findViewById(R.id.tvDividerUnderEnableBookingCard);

    LinearLayout llPushDoneMessages = (LinearLayout) view.findViewById(R.id.llPushDoneMessages);
    View tvDividerUnderEnablePushDoneMessages =
        (View) view.findViewById(R.id.tvDividerUnderEnablePushDoneMessages);

    View tvEditBookingInfo = view.findViewById(R.id.tvEditBookingInfo);
    View tvDividerUnderEditBookingInfo =
        (View) view.findViewById(R.id.tvDividerUnderEditBookingInfo);

    LinearLayout llEditCheckout = (LinearLayout) view.findViewById(R.id.llEditCheckout);

    TextView tvEditCheckout = (TextView) view.findViewById(R.id.tvEditCheckout);
    TextView tvOtherRequest = (TextView) view.findViewById(R.id.tvOtherRequest);
    TextView tvAfterServiceComment = (TextView) view.findViewById(R.id.tvAfterServiceComment);

    sheet.setContentView(view);

    String otherRequest = booking.getOtherRequest();

    // Empty notes show "無" (none) instead of blank text.
    if (!TextUtils.isEmpty(otherRequest)) {
      tvOtherRequest.setText(otherRequest);
    } else {
      tvOtherRequest.setText("無");
    }

    String afterServiceComment = booking.getAfterservcieComment();

    if (!TextUtils.isEmpty(afterServiceComment)) {
      tvAfterServiceComment.setText(afterServiceComment);
    } else {
      tvAfterServiceComment.setText("無");
    }

    final Booking designerBooking = booking;

    boolean allowToChangeFriendData = false;
    boolean allowToCancelBooking = false;
    int canModifyAfterDays = 0;

    SessionManager sessionManager = SessionManager.getInstance();

    // Permissions come from the first advance template only. Without a designer or a template,
    // both permission flags stay false and canModifyAfterDays stays 0.
    if (sessionManager != null) {
      Designer designer = sessionManager.getDesigner();

      if (designer != null && designer.getCvmsPermissionAdvanceTemplates() != null &&
          designer.getCvmsPermissionAdvanceTemplates().size() > 0) {
        CvmsPermissionAdvanceTemplate cvms = designer.getCvmsPermissionAdvanceTemplates().get(0);

        allowToChangeFriendData = cvms.getAllowSaveFriends();

        allowToCancelBooking = cvms.getAllowCancelBooking();

        cvms.getAllowFormModifyAfterThreeDays();

        canModifyAfterDays = cvms.getAllowFormModifyReviseDays();

        // Overwrites the field, so it also affects time-slot sheets opened later.
        checkoutActive = designer.getStore().isCheckoutActive();
      }
    }

    if (allowToChangeFriendData) {
      llEditFriendInfo.setVisibility(View.VISIBLE);
      tvDividerUnderEditFriendInfo.setVisibility(View.VISIBLE);
    } else {
      llEditFriendInfo.setVisibility(View.GONE);
      tvDividerUnderEditFriendInfo.setVisibility(View.GONE);
    }


    // The confirm row appears for status 1; status 2 brings the go-to-checkout row instead.
    if (booking.getStatus() == 1) {
      llConfirmBooking.setVisibility(View.VISIBLE);
      tvDividerUnderConfirmBooking.setVisibility(View.VISIBLE);
    } else {
      llConfirmBooking.setVisibility(View.GONE);
      tvDividerUnderConfirmBooking.setVisibility(View.GONE);
    }

    if (allowToCancelBooking) {
      llCancelBooking.setVisibility(View.VISIBLE);
      tvDividerUnderCancelBooking.setVisibility(View.VISIBLE);
    } else {
      llCancelBooking.setVisibility(View.GONE);
      tvDividerUnderCancelBooking.setVisibility(View.GONE);
    }

    String checkoutTitle = "";

    if (booking.getStatus() == 2) {
      llGotoCheckout.setVisibility(View.VISIBLE);
      tvDividerUnderGotoCheckout.setVisibility(View.VISIBLE);

      tvEditCheckout.setText("去結帳");
      llEditCheckout.setVisibility(View.GONE);

      checkoutTitle = "結帳";
    } else {
      llGotoCheckout.setVisibility(View.GONE);
      tvDividerUnderGotoCheckout.setVisibility(View.GONE);
    }

    // Runs after the status-2 block, so with checkout active the edit-checkout row is shown and
    // labeled "去結帳" for status 2 as well.
    if (checkoutActive) {
      tvEditCheckout.setText("去結帳");
      llEditCheckout.setVisibility(View.VISIBLE);
    } else {
      llEditCheckout.setVisibility(View.GONE);
    }

    // The booking-card and push-done rows appear for statuses 1, 2 and 3.
    if (booking.getStatus() == 2 || booking.getStatus() == 1 ||
        booking.getStatus() == 3) {
      llEnableBookingCard.setVisibility(View.VISIBLE);
      tvDividerUnderEnableBookingCard.setVisibility(View.VISIBLE);

      llEnableBookingCard.setOnClickListener(v -> {

        // Opens the customer's web page on the API host and passes the signed-in designer's id.
        // The fragment tag includes the customer id.
        String bookingCardUrl = NetWorkDataProvider.baseUrl
            + "/web/customers/"
            + booking.getStoreCustomer().getId()
            + "?designer_id=" + sessionManager.getDesigner().getId();

        AppLogger.log("onBCardClick, urlToOpen : " + bookingCardUrl);

        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();

        webViewDialogFragment.withUrl(bookingCardUrl, "").show(getParentFragmentManager(),
            "WebViewDialogFragment" + booking.getStoreCustomer().getId());
      });

      llPushDoneMessages.setVisibility(View.VISIBLE);
      tvDividerUnderEnablePushDoneMessages.setVisibility(View.VISIBLE);

      llPushDoneMessages.setOnClickListener(v -> {
        // Sends the booking id; PushDoneCallback shows the reply's message.
        PushDoneMessagesRequest doneRequest = new PushDoneMessagesRequest();

        doneRequest.designerBookingId(booking.getId());

        NetWorkDataProvider.getInstance().api
            .pushDoneMessages(doneRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PushDoneCallback(BookingCalendarDialog.this));
      });
    } else {
      llEnableBookingCard.setVisibility(View.GONE);
      tvDividerUnderEnableBookingCard.setVisibility(View.GONE);

      llPushDoneMessages.setVisibility(View.GONE);
      tvDividerUnderEnablePushDoneMessages.setVisibility(View.GONE);
    }

    // For status-3 bookings, the edit-checkout row is forced visible, labeled "修改結帳" when checkout
    // is active and "詳細" otherwise. The edit-booking-info and cancel rows are hidden. The date
    // check first hides cancel once the working date plus canModifyAfterDays has passed.
    if (designerBooking.getStatus() == 3) {
      Date afterDays = addDaysToWorkingDate(designerBooking, canModifyAfterDays);

      if (afterDays != null) {
        if (new Date().after(afterDays)) {
          llCancelBooking.setVisibility(View.GONE);
        }
      }

      llEditCheckout.setVisibility(View.VISIBLE);
      checkoutTitle = checkoutActive ? "修改結帳" : "詳細";
      tvEditCheckout.setText(checkoutTitle);

      tvEditBookingInfo.setVisibility(View.GONE);
      tvDividerUnderEditBookingInfo.setVisibility(View.GONE);

      llCancelBooking.setVisibility(View.GONE);
      tvDividerUnderCancelBooking.setVisibility(View.GONE);
    }

    // Stays "" unless status 2 or 3 set a label; it is passed as the edit-checkout dialog title.
    final String labelForCheckout = checkoutTitle;

    llEditFriendInfo.setOnClickListener(new EditFriendClickListener(this, sheet, booking));

    tvEditBookingInfo.setOnClickListener(new EditBookingClickListener(this, booking, sheet));

    llCancelBooking.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sheet.dismiss();

        // Cancellation is delegated to CancelBookingProcess, which gets this dialog's progress
        // show/hide callbacks and reloads the day on completion.
        CancelBookingProcess cancelProcess =
            new CancelBookingProcess(BookingCalendarDialog.this, sessionManager, mainHandler,
                booking.getId(),
                new CompleteListener() {
                  @Override
                  public void onComplete() {
                    reloadBookingData();
                  }
                },
                new ProgressDialogListener() {
                  @Override
                  public void onProgressHide() {
                    dismissProgress();
                  }

                  @Override
                  public void onProgressShow() {
                    showDefaultProgress();
                  }
                });

        cancelProcess.cancelBooking();
      }
    });

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppLogger.log("tvCancel, clicked");
        sheet.dismiss();
      }
    });

    llEditCheckout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AppLogger.log("llEditCheckout, clicked");

        sheet.dismiss();

        String title = labelForCheckout;
        // The signed-in designer's id and the booking id identify the checkout to edit. Finishing
        // reloads and broadcasts like the add-checkout flow.
        String userId = String.valueOf(sessionManager.getDesigner().getId());
        String bookingId = String.valueOf(booking.getId());

        EditCheckoutWebViewDialogFragment dialog =
            EditCheckoutWebViewDialogFragment.Companion.newInstance(title,
                userId,
                bookingId,
                new SimpleCallback() {
                  @Override
                  public void onFinished() {
                    reloadBookingData();

                    Intent intent = new Intent("RELOAD_CALENDAR_DATA");

                    activity.sendBroadcast(intent);
                  }
                });

        dialog.show(getFragmentManager(), "EditCheckoutWebViewDialogFragment");
      }
    });

    sheet.show();
  }

  /**
   * Ids -1 and 1 belong to the grey filler events that onMonthChange adds left and right of the
   * designer columns. Tapping one moves the strip's selected date one day back or forward. Other
   * ids are looked up as bookings first, then as calendar slots, and nothing happens when neither
   * matches.
   */
  @Override
  public void onEventClick(WeekViewEvent event, RectF eventRect) {
    AppLogger.log("onEventClick, event id : " + event.getId());

    if (event.getId() == -1) {
      // 到上一天
      Calendar calendar = calendarStrip.getSelectedDate();

      calendar.add(Calendar.DATE, -1);

      calendarStrip.selectDate(calendar, true);

      return;
    } else if (event.getId() == 1) {
      // 到下一天
      Calendar calendar = calendarStrip.getSelectedDate();

      calendar.add(Calendar.DATE, 1);

      calendarStrip.selectDate(calendar, true);

      return;
    }

    // Event ids are long; casting back to int matches the SparseArray keys.
    Booking booking = bookingsById.get((int) event.getId());

    if (booking != null) {
      AppLogger.log("onEventClick, booking : " + booking.toString());

      showBookingSheet(booking);
    } else {
      GetStoreCalendarResponse.Calendar calendarSlot =
          calendarSlotsById.get((int) event.getId());

      if (calendarSlot != null) {
        AppLogger.log("onEventClick, calendar : " + new com.google.gson.Gson().toJson(calendarSlot));

        showTimeSlotSheet(calendarSlot);
      }
    }
  }

  @Override
  public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

  }

  @Override
  public void onEmptyViewClicked(Calendar time) {
    AppLogger.log("onEmptyViewClicked, timed : " + time.getTime().toString());
  }

  @Override
  public void onEmptyViewLongPress(Calendar time) {

  }

  /**
   * Default-locale short weekday name used by the header interpreter.
   */
  SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEE", Locale.getDefault());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setStyle(STYLE_NORMAL, R.style.FullScreenDialog);

    // Today is the default. A non-empty TARGET_DATE argument replaces it, and an empty one falls
    // back to today.
    targetDate = slashDateFormat.format(Calendar.getInstance().getTime());

    if (getArguments() != null) {
      targetDate = getArguments().getString("TARGET_DATE");

      if (targetDate.isEmpty()) {
        targetDate = slashDateFormat.format(Calendar.getInstance().getTime());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {

    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_bookings_calendar, container, false);

    // The unbinder is released in onDestroyView.
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    unbinder.unbind();
  }

  /**
   * Builds events for the month WeekView asks for, but only the month of the last load gets any.
   * For each column index, bookings and slots are dated dayOffset + index days after their own
   * date, so they appear in that designer's column. Grey filler events with ids -1 and 1 then
   * cover the days before today and after the last column.
   */
  @Override
  public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {
    AppLogger.log(
        "onMonthChange() called with: newYear = [" + newYear + "], newMonth = [" + newMonth + "]");

    List<WeekViewEvent> weekViewEvents = new ArrayList<>();

    if (newYear != requestYear || newMonth != requestMonth) {
      return weekViewEvents;
    }

    if (designers == null || designers.size() <= 0) {
      return weekViewEvents;
    }

    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.TAIWAN);

    for (int index = 0; index < designers.size(); index++) {
      DesignerColumn designerBooking = designers.get(index);

      List<TimeRange> timeRanges = new ArrayList<>();

      for (Booking booking : designerBooking.bookings) {
        try {
          // startTime is parsed as local time without a zone. A booking that fails to parse is
          // skipped and only printed.
          Date startDate = dateTimeFormat.parse(booking.getStartTime());

          Calendar startCalendar = Calendar.getInstance();
          startCalendar.setTime(startDate);
          startCalendar.add(Calendar.DATE, (int) dayOffset + index);

          Calendar endCalendar = (Calendar) startCalendar.clone();

          // Zero elapsed time gets the default 15- or 30-minute length; any other value is taken
          // as minutes.
          if (booking.getElapsedTime() == 0) {
            endCalendar.add(Calendar.MINUTE, (timeSlot15Active) ? 15 : 30);
          } else {
            endCalendar.add(Calendar.MINUTE, booking.getElapsedTime());
          }

          StringBuilder builder = new StringBuilder();

          // A leading "* " marks bookings with a post-service comment or other request. The title
          // then holds the start time, the " [image]" token, the user name and one line per named
          // service.
          if (!TextUtils.isEmpty(booking.getAfterservcieComment()) ||
              !TextUtils.isEmpty(booking.getOtherRequest())) {
            builder.append("* ");
          }

          builder.append(timeFormat.format(startDate));
          builder.append(" [image]");
          builder.append("\n");
          builder.append(booking.getUserName());
          builder.append("\n");

          List<Booking.BookingServices> services = booking.getDesignerBookingServices();

          for (Booking.BookingServices service : services) {
            if (service.getItemName() != null) {
              builder.append(service.getItemName());
              builder.append("\n");
            }
          }

          // Saved so the slot loop below can hide slots that start inside this booking.
          timeRanges.add(new TimeRange(startCalendar.getTime(), endCalendar.getTime()));

          // Events start green; booking status ids 3 and 1 switch them to grey and pink.
          int color = Color.parseColor("#77FF77");

          if (booking.getBookingStatus().getId() == 3) {
            color = Color.parseColor("#DDDDDD");
          } else if (booking.getBookingStatus().getId() == 1) {
            color = Color.parseColor("#EBD0E2");
          }

          WeekViewEvent bookingEvent =
              new WeekViewEvent(booking.getId(), builder.toString(), startCalendar, endCalendar);

          bookingEvent.setColor(color);

          // 根據每個預約來源, 填上不一樣的 icon
          int platformId = booking.getFromCvms();
          // The booking's source value picks a source-icon drawable by resource id, with some
          // cases sharing one icon. Values without a case leave the event without an icon.
          switch (platformId) {
            case 0:
            case 20: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231041));
              break;
            }

            case 2: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231040));
              break;
            }

            case 4: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231043));
              break;
            }

            case 5: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231049));
              break;
            }

            case 6: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231047));
              break;
            }

            case 7: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231052));
              break;
            }

            case 8: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231044));
              break;
            }

            case 9: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231039));
              break;
            }

            case 11: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231050));
              break;
            }

            case 12: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231048));
              break;
            }

            case 15:
            case 22: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231046));
              break;
            }

            case 16:
            case 17: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231042));
              break;
            }

            case 23: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231051));
              break;
            }

            case 24: {
              bookingEvent.setSourceIcon(getResources().getDrawable(2131231045));
              break;
            }
          }


          weekViewEvents.add(bookingEvent);

        } catch (ParseException e) {
          e.printStackTrace();
        }
      }

      List<GetStoreCalendarResponse.Calendar> calendars = designerBooking.calendarSlots;

      if (calendars != null && calendars.size() > 0) {
        for (GetStoreCalendarResponse.Calendar calendar : calendars) {
          try {
            // Slot working dates are parsed as local yyyy-MM-dd'T'HH:mm:ss and then moved to the
            // column's day, as bookings are.
            Date startDate = dateTimeFormat.parse(calendar.getWorkingdate());

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);
            startCalendar.add(Calendar.DATE, (int) dayOffset + index);

            // Slot id n starts (n - 1) * 15 minutes after the parsed working time: id 37 adds 540
            // minutes, which is 09:00 from midnight.
            startCalendar.add(Calendar.MINUTE, calendar.getBookingTimeslotId() * 15 - 15);

            Calendar endCalendar = (Calendar) startCalendar.clone();
            endCalendar.add(Calendar.MINUTE, (timeSlot15Active) ? 15 : 30);

            StringBuilder builder = new StringBuilder();

            int color = 0;

            boolean calendarStatus = false;

            if (calendar.getStatus() != null) {
              calendarStatus = calendar.getStatus();
            }

            // Open slots get the close-reservation label and a light green colour; closed slots
            // get no text.
            if (calendarStatus) {
              // 若是已開啟，設定顏色為淡綠色
              builder.append(getResources().getString(R.string.bookingActionCloseReservation));
              color = Color.parseColor("#D1E4E0");
            } else {
              // 已關閉，設定顏色為淺灰
              color = Color.parseColor("#05000000");
            }

            Calendar tmpCalendar = (Calendar) startCalendar.clone();
            tmpCalendar.add(Calendar.MINUTE, 1); // 往後推一分鐘, 比較好用

            // Testing one minute after the slot start lets a slot begin exactly when a booking
            // ends. For a booking from 09:00 to 09:30, a slot at 09:30 tests 09:31 and is drawn,
            // while a slot at 09:00 tests 09:01 and is hidden. Only the start is tested, so a slot
            // at 09:15 under that booking is hidden as well.
            if (!isInAnyRange(timeRanges, tmpCalendar.getTime())) {
              WeekViewEvent calendarEvent =
                  new WeekViewEvent(calendar.getId(), builder.toString(), startCalendar,
                      endCalendar);

              calendarEvent.setColor(color);

              weekViewEvents.add(calendarEvent);
            }
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
      }
    }

    // 增加左側點擊事件
    Calendar startTime = Calendar.getInstance();
    // The left filler runs from 1000 days back to today's midnight, covering the days before
    // column 0.
    startTime.add(Calendar.DATE, -1000);

    Calendar endTime = Calendar.getInstance();
    endTime.add(Calendar.DATE, 0);

    endTime.set(Calendar.HOUR_OF_DAY, 0);
    endTime.set(Calendar.MINUTE, 0);
    endTime.set(Calendar.SECOND, 0);

    WeekViewEvent previousEvent = new WeekViewEvent(-1, "", startTime, endTime);

    previousEvent.setColor(Color.parseColor("#efefef"));

    weekViewEvents.add(previousEvent);

    // 增加右側點擊事件
    startTime = Calendar.getInstance();
    // The right filler starts at midnight just after the last column and spans 1000 + size days.
    // With 4 designers, columns occupy today through today + 3 and the filler begins on today + 4.
    startTime.add(Calendar.DATE, designers.size());

    startTime.set(Calendar.HOUR_OF_DAY, 0);
    startTime.set(Calendar.MINUTE, 0);
    startTime.set(Calendar.SECOND, 0);

    endTime = (Calendar) startTime.clone();
    endTime.add(Calendar.DATE, 1000 + designers.size());

    WeekViewEvent nextEvent = new WeekViewEvent(1, "", startTime, endTime);

    nextEvent.setColor(Color.parseColor("#efefef"));

    weekViewEvents.add(nextEvent);

    return weekViewEvents;
  }

  @Override
  public void onResume() {
    super.onResume();

    // The first load happens here, after onViewCreated has found loadingContainer and weekView;
    // each return to the dialog reloads the day.
    reloadBookingData();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    // With the dialog not cancelable, back is handled by the key listener below, and the menu
    // arrow also dismisses.
    setCancelable(false);


    MaterialMenuView materialMenu = (MaterialMenuView) view.findViewById(R.id.materialMenu);
    materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
    materialMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        BookingCalendarDialog.this.dismiss();
      }
    });

    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back dismisses on key release; returning false leaves the event unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          AppLogger.log("Back key pressed.");

          BookingCalendarDialog.this.dismiss();
        }

        return false;
      }
    });

    loadingContainer = view.findViewById(R.id.loadingContainer);

    // Get a reference for the week view in the layout.
    weekView = (WeekView) view.findViewById(R.id.weekView);

    // Set an action when any event is clicked.
    weekView.setOnEventClickListener(this);

    // The week view has infinite scrolling horizontally. We have to provide the events of a
    // month every time the month changes on the week view.
    weekView.setMonthChangeListener(this);

    // Set long press listener for events.
    weekView.setEventLongPressListener(this);

    weekView.setEmptyViewLongPressListener(this);

    // Set click listener for empty view
    weekView.setEmptyViewClickListener(this);

    // Set number of visible days in the week
    weekView.setNumberOfVisibleDays(3);

    // Set interpreter to format the date and time Strings for each day.
    setupDateTimeInterpreter3(false);

    SessionManager sessionManager = SessionManager.getInstance();

    // Read here, before onResume starts the first load, so onMonthChange uses the store's default
    // length.
    timeSlot15Active = sessionManager.getDesigner().getStore().isTimeSlot15Active();

    // Set horizontal date strip show
    Calendar startDate = Calendar.getInstance();
    // The strip covers one month back to 36 months ahead with five dates on screen and starts on
    // targetDate. An unparsable targetDate leaves today selected.
    startDate.add(Calendar.MONTH, -1);

    Calendar endDate = Calendar.getInstance();
    endDate.add(Calendar.MONTH, 36);

    Calendar selectedDate = Calendar.getInstance();

    try {
      Date selectedDay = slashDateFormat.parse(targetDate);

      selectedDate.setTime(selectedDay);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    calendarStrip =
        new HorizontalCalendar.Builder(view, R.id.calendarView).range(startDate, endDate)
            .datesNumberOnScreen(5)
            .defaultSelectedDate(selectedDate).build();

    calendarStrip.setCalendarListener(new HorizontalCalendarListener() {
      @Override
      public void onDateSelected(Calendar date, int position) {
        AppLogger.log("onDateSelected called with onDateSelected = " + date.toString());

        // Selecting a strip date loads that date in yyyy/MM/dd form.
        loadBookingData(slashDateFormat.format(date.getTime()));
      }
    });

    // 啟用或隱藏增加預約按鈕
    if (sessionManager != null) {
      Designer designer = sessionManager.getDesigner();

      if (designer != null && designer.getCvmsPermissionAdvanceTemplates() != null &&
          designer.getCvmsPermissionAdvanceTemplates().size() > 0) {
        CvmsPermissionAdvanceTemplate cvms = designer.getCvmsPermissionAdvanceTemplates().get(0);

        allowAppAddBooking = cvms.getAllowAppAddBooking();

        allowDisplayMasterRevenue = cvms.getAllowDisplayMasterRevenue();
      }

      if (designer != null && designer.getStore() != null) {
        // The store's checkout flag is read whether or not a permission template exists.
        checkoutActive = designer.getStore().isCheckoutActive();
      }
    }
  }
}
