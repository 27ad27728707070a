/*
 * Turns a menu layout into filter shortcuts. Each of eleven clickable views writes its own integer
 * filter code to the SessionManager singleton. It then shows BookingFilterFragment in
 * rl_master_container through FragmentNavigator, with slide and fade animations. The code is
 * written before the new fragment is created, so the session already holds it when the filter
 * screen appears. The fragment keeps no state of its own.
 */
package app.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import filter.BookingFilterFragment;
import util.FragmentNavigator;
import util.SessionManager;

public class FilterMenuFragment extends BaseFragment {
    /**
     * The arguments stay empty; the chosen filter travels through SessionManager, not through the
     * Bundle.
     */
    public static FilterMenuFragment newInstance() {
        FilterMenuFragment fragment = new FilterMenuFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated view without adding it to container;
        // the host attaches it.
        return inflater.inflate(R.layout.fragment_filter_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // each option stores its filter code, then opens the filter screen
        view.findViewById(2131296778).setOnClickListener(v -> {
            // This overwrites any earlier filter code, so only the option tapped last is stored.
            SessionManager.getInstance().setFilterType(1);
            // Every handler makes this same call with the same container, a fresh
            // BookingFilterFragment and the same four animation resources. Only the stored code
            // differs.
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });

        view.findViewById(2131296780).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(3);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        
        // The codes follow no sequence: in order they are 1, 3, 10, 12, 2, 5, 11, 19, 21, 23 and
        // 7. Each new option needs its code written by hand.
        view.findViewById(2131296770)
                .setOnClickListener(v -> {
                    SessionManager.getInstance().setFilterType(10);
                    FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
                });
        
        view.findViewById(2131296775)
                .setOnClickListener(v -> {
                    SessionManager.getInstance().setFilterType(12);
                    FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
                });
        view.findViewById(2131296774).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(2);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        view.findViewById(2131296773).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(5);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        view.findViewById(2131296766).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(11);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        view.findViewById(2131296776).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(19);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        view.findViewById(2131296779).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(21);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        view.findViewById(2131296765).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(23);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
        // This is the last of the eleven handlers. A new option needs its own view id and code
        // plus the same show call.
        view.findViewById(2131296769).setOnClickListener(v -> {
            SessionManager.getInstance().setFilterType(7);
            FragmentNavigator.show(getFragmentManager(), R.id.rl_master_container, BookingFilterFragment.newInstance(), R.anim.slide_in, R.anim.slide_out, R.anim.fadein, R.anim.fadeout);
        });
    }
}
