/*
 * Lets a provider choose which days count as weekdays or weekend days, and the opening and closing
 * time slot for each group. Choices are written into the OpeningTemplates of a
 * PostOpeningTemplatesRequest that the caller supplies through newInstance and the chained with
 * methods before the fragment is shown. onCreateView stamps the user id into the template, and
 * onViewCreated draws the day toggles from the saved strings. Time slots load on the worker thread
 * via message 1561; the result returns to the main thread as 5657 and fills four spinners, while
 * failures travel as 153 to BaseFragment. The done button validates times, rebuilds the day
 * strings and hands control to the caller's listener.
 */
package melmevan.com.ezhairprovider.fragments;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.OpeningTemplates;
import melmevan.com.ezhairprovider.model.TimeSlot;
import melmevan.com.ezhairprovider.request.PostOpeningTemplatesRequest;
import melmevan.com.ezhairprovider.response.GetTimeSlotResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import util.SessionManager;

public class StepTimeFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated; all four share one adapter of time-slot names.
     */
    private Spinner openingWeekdaySpinner, closingWeekdaySpinner, openingWeekendSpinner, closingWeekendSpinner;
    @BindView(R.id.layout_dialog_month_holiday)
    View vHoldayExpandLayout;
    @BindView(R.id.expandLayout)
    View expandLayout;
    /**
     * Index i in both lists is the same day, from 0 for Sunday to 6 for Saturday, and each view's
     * tag holds a Boolean marking it selected.
     */
    private List<View> weekdayViews, weekendViews;

    /**
     * Set through withRequest. The spinners and toggles read from and write into its
     * OpeningTemplates directly.
     */
    private PostOpeningTemplatesRequest request;
    /**
     * Kept so that a new expand or collapse can cancel the one still running.
     */
    ValueAnimator expandAnimator;

    /**
     * An empty string keeps the layout's own button text.
     */
    private String buttonText = "";
    private View.OnClickListener submitListener;
    /**
     * Cleared by withoutWeekend, which hides the holiday section and skips the weekend time check.
     */
    private boolean weekendEnabled = true;
    /**
     * Current height of expandLayout in pixels. It is updated on each animation frame, so a
     * reversed animation starts where the last one stopped.
     */
    int expandHeight = 0;

    /**
     * The arguments bundle stays empty; all configuration comes from the with methods.
     */
    public static StepTimeFragment newInstance() {
        StepTimeFragment fragment = new StepTimeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener runs only after validateTimes passes and the day strings have been written.
     */
    public StepTimeFragment withButton(String buttonText, View.OnClickListener clickListener) {
        this.buttonText = buttonText;
        this.submitListener = clickListener;
        return this;
    }

    public StepTimeFragment withoutWeekend() {
        this.weekendEnabled = false;

        return this;
    }

    /**
     * Must be called before the view is created, because onCreateView writes into this request's
     * template.
     */
    public StepTimeFragment withRequest(PostOpeningTemplatesRequest request) {
        this.request = request;
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive after the fragment has left its activity are dropped, errors
        // included, and never reach BaseFragment.
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            // worker thread: load the time slots
            case 1561: {
                // The reply message is taken from mainHandler, so the result is delivered on the
                // main thread.
                Message message = mainHandler.obtainMessage();
                try {
                    // A blocking network call, made here because code 1561 is sent to
                    // workerHandler and runs on its thread.
                    GetTimeSlotResponse response = NetWorkDataProvider.getInstance().api.getTimeSlots();
                    message.what = 5657;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    // Failures reuse BaseFragment's code 153, which the super call below handles
                    // on the main thread.
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
            }
            // main thread: fill the spinners with the loaded time slots
            case 5657: {
                // The dialog is dismissed even when the response reports failure; in that case the
                // spinners stay empty.
                dismissProgressDialog();
                GetTimeSlotResponse response = (GetTimeSlotResponse) msg.obj;
                if (response.isSuccess()) {
                    List<TimeSlot> timeSlots = response.getData();
                    String[] timeStrings = new String[timeSlots.size()];
                    for (int i = 0; i < timeSlots.size(); i++) {
                        timeStrings[i] = timeSlots.get(i).getName();
                    }
                    // One adapter serves all four spinners, so each offers the same list in the
                    // same order.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, timeStrings);
                    openingWeekdaySpinner.setAdapter(adapter);
                    closingWeekdaySpinner.setAdapter(adapter);
                    openingWeekendSpinner.setAdapter(adapter);
                    closingWeekendSpinner.setAdapter(adapter);
                    // Stored times are 1-based slot numbers and spinner positions are 0-based, so
                    // a stored opening time of 3 selects position 2.
                    openingWeekdaySpinner.setSelection(request.getOpeningTemplates().getWeekday_opening_time() - 1);
                    closingWeekdaySpinner.setSelection(request.getOpeningTemplates().getWeekday_closed_time() - 1);
                    openingWeekendSpinner.setSelection(request.getOpeningTemplates().getWeekend_opening_time() - 1);
                    closingWeekendSpinner.setSelection(request.getOpeningTemplates().getWeekend_closed_time() - 1);
                }
                break;
            }
        }
        // Every handled message also goes to BaseFragment, which acts only on code 153.
        return super.handleMessage(msg);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The lists are rebuilt for each new view so that indexes 0 to 6 always match Sunday to
        // Saturday.
        weekdayViews = new ArrayList<>();
        weekendViews = new ArrayList<>();
        session.getUser().getId();
        // Needs a logged-in user and a request set by withRequest; the template's designer id
        // becomes the current user's id.
        request.getOpeningTemplates().setDesigner_id(SessionManager.getInstance().getUser().getId());
        return inflater.inflate(R.layout.dialog_month_step_time, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the holiday section and expandLayout fields.
        ButterKnife.bind(this, view);
        weekdayViews.add(view.findViewById(R.id.vSunWeekday));
        weekdayViews.add(view.findViewById(R.id.vMonWeekday));
        weekdayViews.add(view.findViewById(R.id.vTueWeekday));
        weekdayViews.add(view.findViewById(R.id.vWedWeekday));
        weekdayViews.add(view.findViewById(R.id.vThuWeekday));
        weekdayViews.add(view.findViewById(R.id.vFriWeekday));
        weekdayViews.add(view.findViewById(R.id.vSatWeekday));
        // Clicking a weekday toggle flips its own tag and gives that day's weekend toggle the old
        // value, so after a click the two are opposite. Example: a selected Monday weekday (true)
        // becomes false and grey, while Monday's weekend toggle becomes true and highlighted.
        View.OnClickListener weekdayListener = v -> {
            View weekendView = weekendViews.get(weekdayViews.indexOf(v));
            boolean status = (boolean) v.getTag();
            if (status) {
                v.setBackgroundResource(R.drawable.rounded_button_grey);
                weekendView.setBackgroundResource(R.drawable.rounded_button);
            } else {
                v.setBackgroundResource(R.drawable.rounded_button);
                weekendView.setBackgroundResource(R.drawable.rounded_button_grey);
            }
            v.setTag(!status);
            weekendView.setTag(status);
        };
        for (int i = 0; i < weekdayViews.size(); i++) {
            View v = weekdayViews.get(i);
            v.setOnClickListener(weekdayListener);
            // This is a plain substring test on the saved string, so "1_2_5" marks Monday, Tuesday
            // and Friday.
            if (request.getOpeningTemplates().getWeekday().contains(String.valueOf(i))) {
                v.setTag(true);
                v.setBackgroundResource(R.drawable.rounded_button);
            } else {
                v.setTag(false);
                v.setBackgroundResource(R.drawable.rounded_button_grey);
            }
        }

        weekendViews.add(view.findViewById(R.id.vSunWeekend));
        weekendViews.add(view.findViewById(R.id.vMonWeekend));
        weekendViews.add(view.findViewById(R.id.vTueWeekend));
        weekendViews.add(view.findViewById(R.id.vWedWeekend));
        weekendViews.add(view.findViewById(R.id.vThuWeekend));
        weekendViews.add(view.findViewById(R.id.vFriWeekend));
        weekendViews.add(view.findViewById(R.id.vSatWeekend));
        // Mirrors the weekday listener, keyed by the index in the weekend row.
        View.OnClickListener weekendListener = v -> {
            View weekdayView = weekdayViews.get(weekendViews.indexOf(v));
            boolean status = (boolean) v.getTag();
            if (status) {
                v.setBackgroundResource(R.drawable.rounded_button_grey);
                weekdayView.setBackgroundResource(R.drawable.rounded_button);
            } else {
                v.setBackgroundResource(R.drawable.rounded_button);
                weekdayView.setBackgroundResource(R.drawable.rounded_button_grey);
            }
            v.setTag(!status);
            weekdayView.setTag(status);
        };
        for (int i = 0; i < weekendViews.size(); i++) {
            View v = weekendViews.get(i);
            v.setOnClickListener(weekendListener);
            String weekends = request.getOpeningTemplates().getWeekend();
            // A null weekend string leaves every weekend toggle unselected.
            if (weekends != null && weekends.contains(String.valueOf(i))) {
                v.setTag(true);
                v.setBackgroundResource(R.drawable.rounded_button);
            } else {
                v.setTag(false);
                v.setBackgroundResource(R.drawable.rounded_button_grey);
            }
        }
        if (weekendEnabled) {
            vHoldayExpandLayout.setVisibility(View.VISIBLE);
            expandLayout.setVisibility(View.VISIBLE);
            // The layout starts collapsed at height 0 even though it is visible.
            ViewGroup.LayoutParams layoutParams = expandLayout.getLayoutParams();
            layoutParams.height = 0;
            expandLayout.setLayoutParams(layoutParams);
            view.findViewById(R.id.layout_holiday).setOnClickListener(new View.OnClickListener() {
                // Each listener keeps its own flag; the first click expands because the layout
                // starts collapsed.
                boolean expanded = true;

                @Override
                public void onClick(View v) {
                    animateExpand(expandLayout, expanded);
                    expanded = !expanded;
                }
            });
        } else {
            vHoldayExpandLayout.setVisibility(View.GONE);
            expandLayout.setVisibility(View.GONE);
        }

        // These are assigned before the delayed load below, so case 5657 finds them set.
        openingWeekdaySpinner = view.findViewById(R.id.spinnerOpeningWeekday);
        closingWeekdaySpinner = view.findViewById(R.id.spinnerClosingWeekday);
        openingWeekendSpinner = view.findViewById(R.id.spinnerOpeningWeekend);
        closingWeekendSpinner = view.findViewById(R.id.spinnerClosingWeekend);

        // Each spinner stores position + 1 in its matching template field, so choosing position 0
        // stores slot 1.
        AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (parent.getId()) {
                    case R.id.spinnerClosingWeekday:
                        request.getOpeningTemplates().setWeekday_closed_time(position + 1);
                        break;
                    case R.id.spinnerOpeningWeekday:
                        request.getOpeningTemplates().setWeekday_opening_time(position + 1);
                        break;
                    case R.id.spinnerClosingWeekend:
                        request.getOpeningTemplates().setWeekend_closed_time(position + 1);
                        break;
                    case R.id.spinnerOpeningWeekend:
                        request.getOpeningTemplates().setWeekend_opening_time(position + 1);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        openingWeekdaySpinner.setOnItemSelectedListener(selectedListener);
        closingWeekdaySpinner.setOnItemSelectedListener(selectedListener);
        openingWeekendSpinner.setOnItemSelectedListener(selectedListener);
        closingWeekendSpinner.setOnItemSelectedListener(selectedListener);

        Button button = view.findViewById(R.id.btDone);
        if (!buttonText.equals("")) {
            button.setText(buttonText);
        }
        // Relies on withButton having supplied submitListener.
        button.setOnClickListener((View submitView) -> {
            if (validateTimes()) {
                StringBuilder weekdayBuilder = new StringBuilder();
                StringBuilder weekendBuilder = new StringBuilder();
                // Only the weekday row is read. Any day not marked as a weekday is counted as
                // weekend. Example: Mon, Tue and Fri selected gives weekday "1_2_5" and weekend
                // "0_3_4_6".
                for (int i = 0; i < weekdayViews.size(); i++) {
                    View v = weekdayViews.get(i);
                    if ((boolean) v.getTag()) {
                        weekdayBuilder.append(i);
                        weekdayBuilder.append("_");
                    } else {
                        weekendBuilder.append(i);
                        weekendBuilder.append("_");
                    }
                }

                // Drops the trailing underscore, so "1_2_5_" becomes "1_2_5". A builder stays
                // empty when no day falls in its group.
                request.getOpeningTemplates().setWeekday(weekdayBuilder.toString().length() > 0 ? weekdayBuilder.toString().substring(0, weekdayBuilder.length() - 1) : weekdayBuilder.toString());
                request.getOpeningTemplates().setWeekend(weekendBuilder.toString().length() > 0 ? weekendBuilder.toString().substring(0, weekendBuilder.length() - 1) : weekendBuilder.toString());
                submitListener.onClick(submitView);
            }
        });

        // The first call builds the dialog, and the delayed second call only re-shows the same
        // one. Because onDestroyView clears mainHandler, the load never starts if the view is gone
        // within 300 ms.
        showDefaultProgressDialog();
        mainHandler.postDelayed(() -> {
            showDefaultProgressDialog();
            workerHandler.sendEmptyMessage(1561);
        }, 300L);
    }

    /**
     * Weekday closing must be strictly after opening, but weekend only rejects closing before
     * opening: weekday 5 to 5 fails, weekend 5 to 5 passes. Weekend times are not checked when
     * weekendEnabled is false. A failure shows a message and returns false.
     */
    private boolean validateTimes() {
        OpeningTemplates request = this.request.getOpeningTemplates();
        if (request.getWeekday_closed_time() <= request.getWeekday_opening_time()) {
            showMessageRes(R.string.invalid_working_days);
            return false;
        } else if (weekendEnabled && request.getWeekend_closed_time() < request.getWeekend_opening_time()) {
            showMessageRes(R.string.invalid_working_days_weekend);
            return false;
        }

        return true;
    }

    /**
     * Animates the view's layout height over 350 ms, from the current expandHeight either to twice
     * the _70sdp dimension or to 0. The dimension is truncated before doubling, so 70.6 px gives
     * 70, then 140.
     */
    private void animateExpand(View view, boolean expand) {
        // Cancelling first keeps two animators from writing the height at the same time.
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        if (expand) {
            expandAnimator = ValueAnimator.ofInt(expandHeight,
                    (int) getResources().getDimension(R.dimen._70sdp) * 2);
        } else {
            expandAnimator = ValueAnimator.ofInt(expandHeight, 0);
        }
        expandAnimator = expandAnimator.setDuration(350);
        expandAnimator.addUpdateListener(animation -> {
            expandHeight = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = expandHeight;
            view.setLayoutParams(layoutParams);
        });
        expandAnimator.start();
    }
}
