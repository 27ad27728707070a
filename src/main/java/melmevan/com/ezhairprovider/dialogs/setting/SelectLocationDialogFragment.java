/*
 * Lets the user pick a location in three drill-down levels inside a full-screen dialog and hands
 * the result to a listener. The caller sets nationId and the listener through the chained setters
 * before showing the dialog, and onViewCreated then loads the top level with step at 0. Each tap
 * in the adapter list stores the chosen name in region or city, advances step and reloads the list
 * through requestAreas, which picks the API overload by step. At step 2 a tap builds a GlobalArea
 * from the stored fields, reports it and dismisses, while a failed request moves step back one
 * level.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.adapters.GlobalAreaAdapter;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.GlobalArea;
import melmevan.com.ezhairprovider.response.GetGlobalAreasResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SelectLocationDialogFragment extends BaseDialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    GlobalAreaAdapter adapter;
    /**
     * step counts the levels already chosen: 0 lists the nation's areas, 1 lists areas within
     * region, and 2 lists areas within region and city. It starts at 0 because int fields default
     * to zero.
     */
    int nationId, step;
    /**
     * Names chosen at earlier levels, kept so the later requests and the final GlobalArea can
     * include them.
     */
    String city, region;

    /**
     * Called on the final selection with no null check, so setListener must run before that tap.
     */
    OnAreaSelectedListener listener;

    /**
     * Returns this so the setters can be chained while the dialog is being set up.
     */
    public SelectLocationDialogFragment setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectLocationDialogFragment setNationId(int nationId) {
        this.nationId = nationId;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_DarkActionBar);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater
                .inflate(R.layout.dialog_select_location, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        view.findViewById(R.id.v_action_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.main_navy_background));

        // Starts empty, and each successful response replaces its contents through setAreas.
        adapter = new GlobalAreaAdapter(new ArrayList<>());
        adapter.setOnAreaClickListener(new GlobalAreaAdapter.OnAreaClickListener() {
            @Override
            public void onAreaSelected(String area) {
                // Region first, then city, then the final area is reported
                switch (step) {
                    case 1:
                        // Example: at step 1 a tap stores the city, step becomes 2, and the next
                        // list is fetched with nationId, region and city.
                        city = area;
                        step++;
                        loadLevel(SelectLocationDialogFragment.this, step);
                        break;
                    case 2:
                        GlobalArea globalArea= new GlobalArea();
                        globalArea.setArea(area);
                        globalArea.setCity(city);
                        globalArea.setRegion(region);
                        globalArea.setNationId(nationId);
                        listener.onAreaSelected(globalArea);
                        dismiss();
                        break;
                    default:
                        region = area;
                        step++;
                        loadLevel(SelectLocationDialogFragment.this, step);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        if (drawable != null) {
            DividerItemDecoration divider = new DividerItemDecoration(getContext(),
                    RecyclerView.VERTICAL);
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        }

        // step is 0 on first display, so the nation-level list is requested.
        requestAreas(step);
    }

    /**
     * Static entry point used from the adapter callback to run the request for a given level on
     * the given fragment.
     */
    static void loadLevel(SelectLocationDialogFragment fragment, int step) {
        fragment.requestAreas(step);
    }

    /**
     * The step parameter shadows the field, and the field is only written in the error branch.
     */
    private void requestAreas(int step) {
        Observable<GetGlobalAreasResponse> response;
        switch (step) {
            case 1:
                response = NetWorkDataProvider.getInstance().api.getDetailLocationList(nationId, region);
                break;
            case 2:
                response = NetWorkDataProvider.getInstance().api.getDetailLocationList(nationId, region, city);
                break;
            default:
                response = NetWorkDataProvider.getInstance().api.getDetailLocationList(nationId);
        }
        // Shown before subscribing so it is visible while the request is in flight.
        showDefaultProgress();

        // Results are handled on the main thread because both handlers touch the adapter, the
        // RecyclerView or the handler.
        response.observeOn(AndroidSchedulers.mainThread())
                .subscribe(getGlobalAreasResponse -> {
                    dismissProgress();
                    adapter.setAreas(getGlobalAreasResponse.getGlobalAreas());
                    // Jumps back to the top, since the list now holds a different level.
                    recyclerView.scrollToPosition(0);
                }, throwable -> {
                    // Errors go to mainHandler as a message; only the step is restored here. This
                    // branch does not call dismissProgress itself.
                    if (step > 0) {
                        // Rolls step back so the list still on screen behaves as before: if a
                        // step-2 request fails after a city was chosen, step returns to 1 and the
                        // next tap sets city again.
                        this.step = step - 1;
                    }
                    Message msg = mainHandler.obtainMessage();
                    msg.what = 153;
                    msg.obj = throwable;
                    mainHandler.sendMessage(msg);
                });
    }

    /**
     * Receives the completed selection, with area, city, region and nationId filled in.
     */
    public interface OnAreaSelectedListener{
        void onAreaSelected(GlobalArea area);
    }
}
