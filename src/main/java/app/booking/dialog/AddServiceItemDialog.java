/*
 * Adds one service item to an existing booking. After the view is created it waits 300 ms, shows
 * progress and sends 52 to the worker handler, which fetches the logged-in designer's services and
 * returns them to the main handler as 308. Case 308 fills the list with a ServiceAdapter whose
 * selection callback copies the selected sub-item's price into the price field. The create button
 * validates and sends 788, which posts the item through an Rx call observed on the Android main
 * thread. On success the item is appended to the booking, the caller's handler gets 788 and the
 * dialog closes. setBooking and setHandler need to run first, because 788 reads booking and its
 * success path uses handler.
 */
package app.booking.dialog;

import adapters.ServiceAdapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.request.AddServiceItemRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetDesignerServiceResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AddServiceItemDialog extends BaseDialogFragment {

    /**
     * Null until a successful 308 response.
     */
    protected List<DesignerService> designerServices;
    protected ListView serviceList;
    ServiceAdapter serviceAdapter;
    private EditText priceField;
    private Booking booking;
    private Handler handler;

    public AddServiceItemDialog setBooking(Booking booking) {
        this.booking = booking;
        return this;
    }

    public AddServiceItemDialog setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    /**
     * Fails on empty price text or when no sub-item is picked; case 788 parses the price with
     * Integer.valueOf.
     */
    public boolean validateInput() {
        // The price check runs first and returns at once, so the service check is skipped and only
        // the field shows an error.
        if(TextUtils.isEmpty(priceField.getText().toString())) {
           priceField.setError(getString(2131755658));
           return false;
        }
        // scans each service for a checked item; case 788 posts the one found
        if (designerServices == null) {
            return false;
        }
        for (DesignerService ds : designerServices) {
            for (ServiceSubItem item : ds.getServiceSubItems()) {
                if (item.isChecked()) {
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 308: {
                // The cast relies on case 52 being the only sender of 308. Progress is dismissed
                // either way, and on failure the list and designerServices stay as they were.
                GetDesignerServiceResponse response = (GetDesignerServiceResponse) msg.obj;
                dismissProgress();
                if (response.isSuccess()) {
                    designerServices = response.getData();
                    serviceAdapter = new ServiceAdapter(activity, designerServices,
                            new ServiceAdapter.OnSelectionChangedListener() {
                                @Override
                                public void onSelectionChanged() {
                                    ServiceAdapter.SelectedItem selectedItem = serviceAdapter.findSelected();
                                    // Runs after every selection change, so any price the user
                                    // typed is overwritten by the newly selected item's price.
                                    priceField.setText(String.valueOf(selectedItem.getSubItem().getPrice()));
                                }
                            });
                    serviceList.setAdapter(serviceAdapter);
                }
                break;
            }
            case 52: {
                // Blocking fetch. Both outcomes reuse the message obtained here, and only
                // RetrofitError is turned into 153.
                Message m = mainHandler.obtainMessage();
                try {
                    GetDesignerServiceResponse response =
                            NetWorkDataProvider.getInstance().api.getDesignerServices(dataManager.getLoginDesigner().getId());
                    m.what = 308;
                    m.obj = response;
                    mainHandler.sendMessage(m);
                } catch (RetrofitError e) {
                    m.what = 153;
                    m.obj = e;
                    mainHandler.sendMessage(m);
                }
                break;
            }
            case 788: {
                // Captured because this inside the anonymous Action1 below would refer to the
                // Action1, not the dialog.
                final AddServiceItemDialog dialog = this;
                int storeId = dataManager.getLoginDesigner().getStore().getId();
                ServiceAdapter.SelectedItem selectedItem = serviceAdapter.findSelected();
                // price and totalFee are both parsed from the same field text, elapsedTime is sent
                // as 0 and storeId goes as a string. Each findSelected call reads the adapter's
                // current selection again.
                final AddServiceItemRequest addServiceItemRequest = new AddServiceItemRequest()
                        .elapsedTime(0)
                        .name(selectedItem.getCategoryName())
                        .storeServiceItemTemplateId(serviceAdapter.findSelected().getSubItem().getStoreServiceItemTemplateId())
                        .itemName(serviceAdapter.findSelected().getSubItem().getStoreServiceItemTemplateName())
                        .price(Integer.valueOf(priceField.getText().toString()))
                        .totalFee(Integer.valueOf(priceField.getText().toString()))
                        .designerBookingId(booking.getId())
                        .storeId(String.valueOf(storeId));
                // observeOn moves both callbacks to the main thread so they can touch views and
                // the booking. Subscribing is what starts the request.
                NetWorkDataProvider.getInstance().api.postServiceItem(addServiceItemRequest).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Action1<BaseResponse>() {
                            @Override
                            public void call(BaseResponse response) {
                                // A non-success answer only clears progress: the dialog stays open
                                // and no error message is posted.
                                if (!response.isSuccess()) {
                                    dismissProgress();
                                    return;
                                }
                                Booking.BookingServices bookingServices = new Booking.BookingServices();
                                // The price is parsed from the field again when the response
                                // arrives, so the text at that moment is what gets recorded
                                // locally.
                                bookingServices.setPrice(Integer.valueOf(priceField.getText().toString()));
                                bookingServices.setElapsedTime(serviceAdapter.findSelected().getSubItem().getElapsedTime());
                                bookingServices.setName(serviceAdapter.findSelected().getSubItem().getStoreServiceItemTemplateName());
                                booking.getDesignerBookingServices().add(bookingServices);
                                dismissProgress();
                                // The caller is notified with the same code 788 before the dialog
                                // is dismissed.
                                handler.sendEmptyMessage(788);
                                dialog.dismiss();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                dismissProgress();
                                // Errors go to the main handler as 153, the same code the blocking
                                // calls use for RetrofitError.
                                Message m = mainHandler.obtainMessage();
                                m.what = 153;
                                m.obj = throwable;
                                mainHandler.sendMessage(m);
                            }
                        });
                break;
            }
        }
        // Every message, handled here or not, is also passed to the superclass.
        return super.handleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131820815);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492979, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Progress and the fetch start 300 ms after the view is created.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDefaultProgress();
                workerHandler.sendEmptyMessage(52);
            }
        }, 300);
        serviceList = (ListView) view.findViewById(R.id.service);
        priceField = (EditText) view.findViewById(R.id.price);
        view.findViewById(R.id.create_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput()) {
                    showDefaultProgress();
                    workerHandler.sendEmptyMessage(788);
                } else {
                    // Shown whichever check failed, in addition to any error already set on the
                    // price field.
                    showHintResId(2131755657);
                }

            }
        });
    }
}
