/*
 * Lets the user mark days of the week as weekend days and save them. Seven day views are indexed 0
 * for Sunday through 6 for Saturday; each view's tag holds a Boolean selection matched by its
 * background. The initial selection comes from the list given to setWeekends, matching each
 * weekendId to an index. Save clears that same list, refills it with one Weekend per selected day
 * carrying the session designer's id, then calls the save listener, so the caller reads the result
 * from the list it passed in.
 */
package melmevan.com.ezhairprovider.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.Weekend;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Fragment} subclass.
 */
public class WeekendFragment extends BaseFragment {

    /**
     * Called after the weekends list has been rebuilt, with the save button as its view.
     */
    private View.OnClickListener saveClickListener;

    private List<Weekend> weekends;

    private List<View> dayViews;

    public WeekendFragment() {
        // Required empty public constructor
    }

    public static WeekendFragment newInstance() {
        WeekendFragment f = new WeekendFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    public WeekendFragment setSaveClickListener(View.OnClickListener listener){
        this.saveClickListener = listener;
        return this;
    }

    /**
     * Stored by reference and rewritten in place on save.
     */
    public WeekendFragment setWeekends(List<Weekend> weekends){
        this.weekends = weekends;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new list for each view creation keeps exactly seven entries.
        dayViews = new ArrayList<>();

        return inflater.inflate(R.layout.fragment_weekend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Adding order fixes the index used as weekendId: Sunday 0 through Saturday 6.
        dayViews.add(view.findViewById(R.id.bg_sunday));
        dayViews.add(view.findViewById(R.id.bg_monday));
        dayViews.add(view.findViewById(R.id.bg_tuesday));
        dayViews.add(view.findViewById(R.id.bg_wednesday));
        dayViews.add(view.findViewById(R.id.bg_thursday));
        dayViews.add(view.findViewById(R.id.bg_friday));
        dayViews.add(view.findViewById(R.id.bg_saturday));

        // Shared by all seven day views; it flips the Boolean in the tag, which the loop below
        // sets before any click can happen.
        View.OnClickListener dayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = (boolean) view.getTag();
                if(selected){
                    view.setTag(false);
                    view.setBackgroundResource(R.drawable.bg_weekend_normal);
                }else{
                    view.setTag(true);
                    view.setBackgroundResource(R.drawable.bg_weekend_selected);
                }
            }
        };

        for(int i=0 ; i < dayViews.size() ; i++){
            View dayView = dayViews.get(i);
            dayView.setOnClickListener(dayClickListener);

            boolean selected = false;
            // The weekends list is supplied through setWeekends before the view is created. When
            // the system recreates the fragment it is not supplied, so an empty list is used.
            if(weekends == null){
                weekends = new ArrayList<>();
            }
            // Example: a list holding ids 0 and 6 selects Sunday and Saturday.
            for(Weekend weekend : weekends){
                if(weekend.getWeekendId() == i){
                    selected = true;
                    break;
                }
            }
            if(selected){
                dayView.setTag(true);
                dayView.setBackgroundResource(R.drawable.bg_weekend_selected);
            }else{
                dayView.setTag(false);
                dayView.setBackgroundResource(R.drawable.bg_weekend_normal);
            }
        }

        View save = view.findViewById(R.id.btn_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the list from scratch so deselected days are dropped.
                weekends.clear();
                for(int i=0 ; i < dayViews.size() ; i++){
                    boolean selected = (boolean) dayViews.get(i).getTag();
                    if(selected){
                        Weekend weekend = new Weekend();
                        weekend.setDesignerId(session.getDesigner().getId());
                        weekend.setWeekendId(i);
                        weekends.add(weekend);
                    }
                }
                saveClickListener.onClick(view);
            }
        });
    }
}
