/*
 * Collects a new store's name, a picked area and a street address, posts them to the server, and
 * reports the created store's id back to a listener. Taps and results travel as messages through
 * handleMessage. A tap on the region field opens an area picker on the main thread. The create
 * button queues the network post on the worker thread, and the outcome comes back to the main
 * thread, with network errors left to the base class. setNation must be called before the region
 * field is tapped, and the address field stays disabled until an area is chosen.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.setting.SelectLocationDialogFragment;
import melmevan.com.ezhairprovider.model.CityArea;
import melmevan.com.ezhairprovider.model.GlobalArea;
import melmevan.com.ezhairprovider.model.Nation;
import melmevan.com.ezhairprovider.request.PostStoreRequest;
import melmevan.com.ezhairprovider.response.PostStoreResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.List;

import retrofit.RetrofitError;

public class AddStoreDialogFragment extends BaseDialogFragment {

    /**
     * Receives the id from the server response together with the current text of the name, region
     * and address fields, not the raw selected area.
     */
    public interface OnStoreCreatedListener {
        void onStoreCreated(int storeId, String storeName, String area, String address);
    }

    private EditText nameInput;
    private EditText regionInput;
    private EditText addressInput;
    private OnStoreCreatedListener storeListener;
    /**
     * Set only by the area picker's callback, then read on the worker thread when the request is
     * built.
     */
    GlobalArea selectedArea;
    private List<CityArea> cityAreas;
    private Nation nation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a frameless dialog with its own theme, so the layout supplies all chrome, including
        // the close button.
        setStyle(STYLE_NO_FRAME, R.style.Theme_CreateStoreDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cityAreas = MelmeVanApplication.loadCityAreas(activity);
        return inflater.inflate(R.layout.fragment_create_store, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() is non-null here because the fragment is shown as a dialog; the status bar
        // is painted black over the dialog window.
        getDialog().getWindow().setStatusBarColor(getResources().getColor(R.color.black));

        nameInput = (EditText) view.findViewById(R.id.name);
        addressInput = (EditText) view.findViewById(R.id.address);
        // Stays disabled until onAreaSelected enables it, so an address can only be typed after an
        // area is chosen.
        addressInput.setEnabled(false);
        regionInput = (EditText) view.findViewById(R.id.areaInput);
        regionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is opened through a main-handler message handled in handleMessage,
                // not directly in the click listener.
                mainHandler.sendEmptyMessage(0);
            }
        });
        view.findViewById(R.id.createButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before the post is queued; it is dismissed later by
                // the success branch or by the base class's error case.
                if (validateForm()) {
                    showDefaultProgress();
                    workerHandler.sendEmptyMessage(1556);
                }
            }
        });
        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allowing state loss lets the close button work even after the host activity has
                // saved its state.
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Checks name, then region, then address, and stops at the first empty one with focus and a
     * toast. Only an exact empty string fails, so a field holding just spaces passes.
     */
    private boolean validateForm() {
        if (nameInput.getText().toString().equals("")) {
            nameInput.requestFocus();
            Toast.makeText(activity, R.string.warning_field_empty_warning_title, Toast.LENGTH_LONG).show();
            return false;
        }
        if (regionInput.getText().toString().equals("")) {
            regionInput.requestFocus();
            Toast.makeText(activity, R.string.warning_field_empty_warning_region, Toast.LENGTH_LONG).show();
            return false;
        }
        if (addressInput.getText().toString().equals("")) {
            addressInput.requestFocus();
            Toast.makeText(activity, R.string.warning_field_empty_warning_address, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Returns this so the caller can chain it with setNation before showing the dialog.
     */
    public AddStoreDialogFragment setStoreListener(OnStoreCreatedListener storeListener) {
        this.storeListener = storeListener;
        return this;
    }

    public AddStoreDialogFragment setNation(Nation nation) {
        this.nation = nation;
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once the fragment is detached, every message is dropped here and never reaches the base
        // class either.
        if (!isAdded()) return false;
        switch (msg.what) {
            // Runs on the main thread, because only mainHandler is sent this code. The picker is
            // limited to the nation set through setNation.
            case 0:
                SelectLocationDialogFragment selectLocationDialogFragment = new SelectLocationDialogFragment();
                selectLocationDialogFragment.setNationId(nation.getId()).setListener(new SelectLocationDialogFragment.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(GlobalArea area) {
                        selectedArea = area;
                        regionInput.setText(area.getAllString());
                        addressInput.setEnabled(true);
                    }
                });
                selectLocationDialogFragment.show(getFragmentManager(), "SelectLocationDialogFragment");
                break;
            // Runs on the worker thread, because only workerHandler is sent this code, so the
            // blocking Retrofit call below stays off the main thread.
            case 1556:
                PostStoreRequest postStoreRequest = new PostStoreRequest()
                        .serviceTypeId(dataManager.getServiceTypeId())
                        .name(nameInput.getText().toString())
                        .setRegion(selectedArea.getRegion())
                        .setNationId(selectedArea.getNationId())
                        .addrCity(selectedArea.getCity())
                        .addrArea(selectedArea.getArea())
                        .addr(addressInput.getText().toString());

                PostStoreResponse postStoreResponse;
                // The result message comes from mainHandler, so sendMessage delivers it back to
                // handleMessage on the main thread.
                Message message = mainHandler.obtainMessage();
                try {
                    postStoreResponse = NetWorkDataProvider.getInstance().api.postStore(postStoreRequest);
                    message.what = 5652;
                    message.obj = postStoreResponse;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError retrofitError) {
                    message.what = 153;
                    message.obj = retrofitError;
                    mainHandler.sendMessage(message);
                }
                break;
            // On success the listener is notified and the dialog closes. On failure, a hint is
            // shown only if the server sent a non-empty message; otherwise only the progress
            // dialog goes away.
            case 5652:
                dismissProgress();
                PostStoreResponse respon = (PostStoreResponse) msg.obj;
                if (respon.isSuccess()) {
                    storeListener.onStoreCreated(respon.getData().getId(), nameInput.getText().toString(), regionInput.getText().toString(), addressInput.getText().toString());
                    dismiss();
                } else {
                    if (respon.getData() != null && !TextUtils.isEmpty(respon.getData().getMessage())) {
                        showHintDialog(respon.getData().getMessage());
                    }
                }
                break;
        }

        // Every message also passes to the base class, which reacts only to 153 and returns false.
        return super.handleMessage(msg);
    }
}
