/*
 * Hosts two calendar child fragments, a week view and a month view, in the sibling containers
 * R.id.week and R.id.month, and switches which one is shown. Both children get the same
 * viewModeListener, so either can ask for the week layout. onWeekSelected then shows week, hides
 * month and resets MainActivity's calendar mode and page to 0. Visibility hints from the parent
 * are passed on to the week child only.
 */
package melmevan.com.ezhairprovider.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import util.FragmentNavigator;

public class CaleandarEmptyFragment extends BaseFragment {

    MonthViewFragment monthFragment;
    CalendarFragment2 weekFragment;
    @BindView(R.id.month)
    View month;
    @BindView(R.id.week)
    View week;

    public ViewModeListener viewModeListener = new ViewModeListener() {
        @Override
        public void onWeekSelected() {
            week.setVisibility(View.VISIBLE);
            month.setVisibility(View.GONE);
            ((MainActivity)activity).setCalendarMode(0);
            ((MainActivity)activity).setCalendarPage(0);
        }
    };

    public CaleandarEmptyFragment() {
        // Required empty public constructor
    }

    public interface ViewModeListener {
        void onWeekSelected();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caleandar_empty, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        // Both children are created and attached here, after ButterKnife.bind, because
        // onWeekSelected touches the bound week and month views.
        weekFragment = CalendarFragment2.newInstance().setViewModeListener(viewModeListener);
        FragmentNavigator.attachFragment(savedInstanceState, getChildFragmentManager(), R.id.week, weekFragment);
        session.getAccessToken();
        monthFragment = MonthViewFragment.newInstance().setViewModeListener(viewModeListener);
        FragmentNavigator.attachFragment(savedInstanceState, getChildFragmentManager(), R.id.month, monthFragment);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onViewCreated has created the week child, hence the null
        // check.
        if (this.weekFragment!=null)
            this.weekFragment.setUserVisibleHint(isVisibleToUser);
    }
}
