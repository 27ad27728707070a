/*
 * Loads the current designer's bookings and shows them in a tabbed pager. loadBookings shows the
 * spinner and posts message 51. The case for 51 calls the booking API and answers with 307
 * carrying the response, or 153 carrying a RetrofitError. Case 307 clears five lists and refills
 * them by booking status, then updates the tab badges and has the pager adapter redraw. The lists
 * are built in onCreateView and handed to the adapter in onViewCreated. A reload comes from the
 * adapter's callback or from the host activity's pager reaching page 1.
 */
package app.booking;

import logging.AppLogger;

import adapters.BookingPagerAdapter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class BookingsTabsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ProgressBar progressBar;
    private List<Booking> allBookings;
    private List<Booking> pendingBookings;
    private List<Booking> acceptedBookings;
    private List<Booking> inProgressBookings;
    private List<Booking> completedBookings;
    private BookingPagerAdapter pagerAdapter;
    /**
     * Page of this fragment's own pager that was last selected. The inner listener updates it, and
     * each successful load restores it. It starts at the first page.
     */
    private int currentPage = 0;

    public static BookingsTabsFragment newInstance() {
        BookingsTabsFragment fragment = new BookingsTabsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Finds tv_badge_count inside the tab view at tabPosition. A count of 0 hides it; any other
     * count is shown as text, so cnt 3 shows "3".
     */
    public void setTabBadge(int tabPosition, int cnt) {
        TextView tab = (TextView) tabLayout.getTabAt(tabPosition).findViewById(R.id.tv_badge_count);
        if (cnt == 0) {
            tab.setVisibility(View.GONE);
        } else {
            tab.setVisibility(View.VISIBLE);
            tab.setText(cnt + "");
        }
    }

    /**
     * The fetch runs on workerHandler; its result comes back to mainHandler as 307 or 153.
     */
    public void loadBookings() {
        progressBar.setVisibility(View.VISIBLE);
        workerHandler.sendEmptyMessage(51);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once the fragment is detached, every message stops here and never reaches
        // super.handleMessage, so a late API result leaves the gone views alone.
        if (!isAdded()) return false;
        Message m;
        switch (msg.what) {
            case 51: // fetch the designer's bookings
                // The message is obtained before the try, so the success path and the error path
                // both send this same Message to mainHandler.
                m = mainHandler.obtainMessage();
                try {
                    Designer designer = session.getDesigner();
                    int iPersonnelId = designer.getId();
                    // The page size defaults to 2000. Only a non-null, non-empty template list
                    // replaces it with the first template's API limit; a null or empty list keeps
                    // 2000.
                    int iLimit = 2000;
                    if (designer.getCvmsPermissionAdvanceTemplates() != null && !designer.getCvmsPermissionAdvanceTemplates().isEmpty())
                        iLimit = designer.getCvmsPermissionAdvanceTemplates().get(0).getApiLimit();
                    AppLogger.log("designerId:" + iPersonnelId + " limit:" + iLimit);
                    // The first and third arguments are both the session designer's id. A
                    // RetrofitError goes out as 153, and this switch has no case for 153.
                    GetBookingResponse r = NetWorkDataProvider.getInstance().api.getBookingDetail(iPersonnelId, iLimit, session.getDesigner().getId());
                    m.what = 307;
                    m.obj = r;
                    mainHandler.sendMessage(m);
                } catch (RetrofitError ex) {
                    m.what = 153;
                    m.obj = ex;
                    mainHandler.sendMessage(m);
                }
                break;
            case 307: // bookings received
                GetBookingResponse response = (GetBookingResponse) msg.obj;
                // The lists are cleared in place before the success check, so a failed response
                // leaves every tab empty. These are the same list objects that onViewCreated
                // passed to the adapter.
                allBookings.clear();
                pendingBookings.clear();
                acceptedBookings.clear();
                inProgressBookings.clear();
                completedBookings.clear();
                progressBar.setVisibility(View.GONE);
                if (response.isSuccess()) {

                    // sort bookings into the tab lists by status id
                    for (Booking b : response.getData()) {
                        // Null bookings and bookings without a status are kept out of every list,
                        // allBookings included.
                        if (b == null || b.getBookingStatus() == null) {
                            continue;
                        }
                        allBookings.add(b);
                        // Status 1 goes to pending, 2 to accepted, 3 to in progress, and both 4
                        // and 5 to completed. Any other id stays only in allBookings. Example: ids
                        // 1, 2, 4, 5 and 7 give pending 1, accepted 1, completed 2 and allBookings
                        // 5.
                        switch (b.getBookingStatus().getId()) {
                            case 1:
                                pendingBookings.add(b);
                                break;
                            case 2:
                                acceptedBookings.add(b);
                                break;
                            case 3:
                                inProgressBookings.add(b);
                                break;
                            case 4:
                            case 5:
                                completedBookings.add(b);
                                break;
                        }
                    }
                    // The badge array is sized by the tab-title array. Slots 0 to 2 get the
                    // accepted, in-progress and completed counts; any later slot stays 0, which
                    // hides its badge.
                    int tabCnt = getContext().getResources().getStringArray(R.array.booking_main_tabs).length;
                    int[] cntB = new int[tabCnt];
                    cntB[0] = acceptedBookings.size();
                    cntB[1] = inProgressBookings.size();
                    cntB[2] = completedBookings.size();
                    // Runs before the badge loop, which reaches each tab through
                    // tabLayout.getTabAt.
                    tabLayout.setViewPager(viewPager);
                    for (int i = 0; i < tabCnt; i++)
                        setTabBadge(i, cntB[i]);


                    pagerAdapter.notifyDataSetChanged();
                    // Keeps three pages on each side of the current one alive. setCurrentItem then
                    // returns to the page the user last picked.
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.setCurrentItem(currentPage);
                    // The alert appears only on a load with at least one booking while the session
                    // flag is unset. The flag is set first, so later loads skip the alert.
                    if (allBookings.size() > 0 && !session.isBookingAlertShown()) {
                        session.setBookingAlertShown(true);
                        showMessageRes(R.string.alert_order_redirect);
                    }
                } else {
                    // On failure the spinner is already hidden, the adapter redraws the empty
                    // lists, and the badges stay as they were.
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
        }
        // Every message, 153 included, goes on to the base class after the switch.
        return super.handleMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Android calls onCreateView before onViewCreated, so these lists exist by the time the
        // adapter is built from them.
        allBookings = new ArrayList<>();
        pendingBookings = new ArrayList<>();
        acceptedBookings = new ArrayList<>();
        inProgressBookings = new ArrayList<>();
        completedBookings = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_bookings_tab, container, false);
    }

    /**
     * Removes the listener that onViewCreated added to the activity's pager, so its page changes
     * no longer call loadBookings once this fragment's views are gone.
     */
    @Override
    public void onDestroyView() {
        ((MainActivity) activity).getViewPager().removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // This listens to the host activity's pager, not this fragment's own. Reaching page index
        // 1 reloads the bookings.
        if (index == 1)
            loadBookings();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // The last argument is a callback the adapter can use to run loadBookings again.
        pagerAdapter = new BookingPagerAdapter(activity, getChildFragmentManager(), allBookings, pendingBookings, acceptedBookings, inProgressBookings, completedBookings, v -> BookingsTabsFragment.this.loadBookings());
        viewPager.setAdapter(pagerAdapter);
        // Watches this fragment's own pager so that a reload can restore the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tabs);
        // Each tab is inflated from tab_booking_item with its title in tv_tab_item_title.
        // setTabBadge looks for tv_badge_count inside that same tab view.
        tabLayout.setCustomTabView(R.layout.tab_booking_item, R.id.tv_tab_item_title);
        ((MainActivity) activity).getViewPager().addOnPageChangeListener(this);//page changed listener for tab
    }
}
