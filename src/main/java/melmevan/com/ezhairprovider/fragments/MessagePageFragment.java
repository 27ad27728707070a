/*
 * Lists the bookings handed in through setBookings and lets the user reorder them. The sort state
 * lives in fields: sortType picks one of two comparators, and sortAscending picks plain or
 * reversed order. Each change sorts the bookings list in place and tells the adapter to redraw.
 * Tapping a row opens a MessageDetailDialogFragment for that booking and passes on the listener
 * from setDetailClickListener. A null or empty list shows the empty hint and hides the sort
 * controls instead.
 */
package melmevan.com.ezhairprovider.fragments;

import adapters.BookingListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import comparators.BookingFirstComparator;
import comparators.BookingSecondComparator;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.MessageDetailDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;

import java.util.Collections;
import java.util.List;

public class MessagePageFragment extends BaseFragment {

    @BindView(R.id.empty_booking_hint)
    TextView emptyWord;
    @BindView(R.id.sortButton)
    LinearLayout sortButton;
    @BindView(R.id.sortTypeSelector)
    LinearLayout sortTypeSelector;
    @BindView(R.id.sortOrder)
    FrameLayout sortOrderButton;
    @BindView(R.id.sortText)
    TextView sortText;
    @BindView(R.id.sortIcon)
    ImageView sortIcon;
    @BindView(R.id.sortOrderText)
    TextView sortOrderText;

    /**
     * setBookings and setDetailClickListener return this, so they are chained onto newInstance
     * before the fragment is shown; the arguments bundle stays empty.
     */
    public static MessagePageFragment newInstance() {
        MessagePageFragment fragment = new MessagePageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    private void setupListeners() {

        // The labels are set first so they match the current sortType and sortAscending before any
        // click.
        updateSortTypeText();
        updateSortOrderText();
        sortTypeSelector.setOnClickListener(this::handleSortTypeClick);

        // Flipping the order turns the icon 180 degrees when not ascending. The re-sort is skipped
        // for a null or empty list, because no adapter is created in onViewCreated in that case.
        sortOrderButton.setOnClickListener(v1 -> {
            sortAscending = !sortAscending;
            updateSortOrderText();
            if (sortAscending) {
                sortIcon.setRotation(0);
            } else {
                sortIcon.setRotation(180);
            }
            if (bookings != null && bookings.size() > 0) {
                sortBookings();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void handleSortTypeClick(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);

        // Menu item ids 0 and 1 are used directly as the new sortType, matching the 0 checks in
        // sortBookings and updateSortTypeText.
        popupMenu.getMenu().add(0, 0, 0, R.string.sort_first);
        popupMenu.getMenu().add(0, 1, 1, R.string.sort_second);

        popupMenu.setOnMenuItemClickListener(item -> {
            int newSortType = item.getItemId();
            // Picking the type that is already active does nothing, so there is no redundant sort.
            if (newSortType != sortType) {
                sortType = newSortType;
                updateSortTypeText();
                if (bookings != null && bookings.size() > 0) {
                    sortBookings();
                    adapter.notifyDataSetChanged();
                }
            }
            return true;
        });

        popupMenu.show();
    }

    /**
     * Sorts the bookings list in place. When sortAscending is true the comparator is wrapped in
     * Collections.reverseOrder; otherwise it is used as is. Any sortType other than 0 falls
     * through to BookingSecondComparator.
     */
    private void sortBookings() {
        if (sortType == 0) {
            if (sortAscending) {
                Collections.sort(this.bookings, Collections.reverseOrder(new BookingFirstComparator()));
            } else {
                Collections.sort(this.bookings, new BookingFirstComparator());
            }
        } else {
            if (sortAscending) {
                Collections.sort(this.bookings, Collections.reverseOrder(new BookingSecondComparator()));
            } else {
                Collections.sort(this.bookings, new BookingSecondComparator());
            }
        }
    }

    private void updateSortOrderText() {
        // True maps to the sort_order_new label and false to sort_order_old.
        if (sortAscending) {
            sortOrderText.setText(R.string.sort_order_new);
        } else {
            sortOrderText.setText(R.string.sort_order_old);
        }
    }

    private void updateSortTypeText() {
        if (sortType == 0) {
            sortText.setText(R.string.sort_first);
        } else {
            sortText.setText(R.string.sort_second);
        }
    }

    public MessagePageFragment setBookings(List<Booking> bookings) {
        this.bookings = bookings;
        return this;
    }

    protected class ScrollFocusClearListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // When the user starts dragging the list, the activity's focused view loses focus;
            // getCurrentFocus may return null, hence the check.
            if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == i) {
                View currentFocused = getActivity().getCurrentFocus();
                if (currentFocused != null)
                    currentFocused.clearFocus();
            }
        }
    }

    private List<Booking> bookings;

    private BookingListAdapter adapter;
    private ListView listView;
    private View.OnClickListener detailClickListener;
    /**
     * Shown in the empty hint when there are no bookings.
     */
    String emptyText = "";

    private int sortType = 0;
    /**
     * Starts true, so the first sort uses the reversed comparator.
     */
    private boolean sortAscending = true;

    public MessagePageFragment setDetailClickListener(View.OnClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        listView = view.findViewById(R.id.message_list);

        setupListeners();

        // The list is sorted before the adapter is built, so the first draw is already in the
        // chosen order; the adapter is only created on this branch.
        if (bookings != null && bookings.size() > 0) {
            sortBookings();
            adapter = new BookingListAdapter(activity, bookings);
            listView.setAdapter(adapter);
            sortButton.setVisibility(View.VISIBLE);
            emptyWord.setVisibility(View.GONE);
        } else {
            emptyWord.setText(emptyText);
            sortButton.setVisibility(View.GONE);
            emptyWord.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MessageDetailDialogFragment detailDialogFragment = new MessageDetailDialogFragment();
                // Position i is used as an index into bookings, the same list given to the
                // adapter, and the dialog is shown through getFragmentManager under the tag
                // MessageDetailFragment.
                detailDialogFragment.withBooking(bookings.get(i)).withCompletionListener(detailClickListener).show(getFragmentManager(), "MessageDetailFragment");
            }
        });

        listView.setOnScrollListener(new ScrollFocusClearListener());
    }
}
