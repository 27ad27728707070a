package step;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.model.CityArea;
import melmevan.com.ezhairprovider.model.nail.ServiceArea;
import melmevan.com.ezhairprovider.request.nail.RegisterNailProfileRequest;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * First page of the nail setup wizard: where the designer works (in a store, at the customer's
 * place, on call) and the areas she serves, picked from the bundled city list. On Next it writes
 * the choices into the profile request and the service area list that the wizard uploads.
 */
public class StepProfileFragment extends BaseFragment {

    private List<ServiceArea> serviceAreas;
    private RegisterNailProfileRequest profileRequest;
    private String nextText = "";
    private View.OnClickListener nextClickListener;
    private CheckBox atStoreBox, atLocationBox, onCallBox;
    private final List<CheckBox> areaBoxes = new ArrayList<>();

    public static StepProfileFragment newInstance() {
        StepProfileFragment fragment = new StepProfileFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /** The caller's list; Next clears and refills it. */
    public StepProfileFragment setServiceAreas(List<ServiceArea> serviceAreas) {
        this.serviceAreas = serviceAreas;
        return this;
    }

    public StepProfileFragment setProfileRequest(RegisterNailProfileRequest profileRequest) {
        this.profileRequest = profileRequest;
        return this;
    }

    /** A non-empty nextText replaces the button label. */
    public StepProfileFragment setNextButton(String nextText, View.OnClickListener clickListener) {
        this.nextText = nextText;
        this.nextClickListener = clickListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_step_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        atStoreBox = view.findViewById(R.id.cb_at_store);
        atLocationBox = view.findViewById(R.id.cb_at_location);
        onCallBox = view.findViewById(R.id.cb_oncall);

        // One header per city and one box per area; each box carries its city as tag.
        LinearLayout areaRoot = view.findViewById(R.id.service_area_root);
        areaBoxes.clear();
        for (CityArea cityArea : MelmeVanApplication.loadCityAreas(activity)) {
            TextView cityView = new TextView(activity);
            cityView.setText(cityArea.getCity());
            areaRoot.addView(cityView);
            if (cityArea.getArea() == null) {
                continue;
            }
            for (String area : cityArea.getArea()) {
                CheckBox areaBox = new CheckBox(activity);
                areaBox.setText(area);
                areaBox.setTag(cityArea.getCity());
                areaRoot.addView(areaBox);
                areaBoxes.add(areaBox);
            }
        }

        Button next = view.findViewById(R.id.step_profile_next);
        if (!nextText.equals("")) {
            next.setText(nextText);
        }
        next.setOnClickListener(v -> {
            profileRequest.setAtStore(atStoreBox.isChecked() ? 1 : 0)
                    .setAtLocation(atLocationBox.isChecked() ? 1 : 0)
                    .setOncall(onCallBox.isChecked() ? 1 : 0);
            serviceAreas.clear();
            for (CheckBox areaBox : areaBoxes) {
                if (areaBox.isChecked()) {
                    ServiceArea serviceArea = new ServiceArea();
                    serviceArea.setAddr_city((String) areaBox.getTag());
                    serviceArea.setAddr_area(areaBox.getText().toString());
                    serviceArea.setIdesigner_id(session.getDesigner().getId());
                    serviceAreas.add(serviceArea);
                }
            }
            nextClickListener.onClick(v);
        });
    }
}
