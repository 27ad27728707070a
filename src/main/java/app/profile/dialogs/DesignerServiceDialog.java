/*
 * Loads the designer's services, hosts an editor for them and uploads their prices, timings and
 * booking options. Shortly after the view is created, it shows progress and sends 1557 to
 * workerHandler. handleMessage fetches the services and posts them to mainHandler as 5653, which
 * stores them in designerServices and shows StepServiceFragment in service_root with a Save
 * button. Save sends 17941, which turns every sub item into a request and puts them all in one
 * call; 22037 reports success. A 9749 message first deletes the designer's services and, on
 * success, runs the same upload through 13845.
 */
package app.profile.dialogs;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialmenu.MaterialMenuView;
import com.balysv.materialmenu.MaterialMenuDrawable;

import logging.AppLogger;
import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.fragments.StepServiceFragment;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.request.PutDesignerServiceRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.GetDesignerServiceResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import util.FragmentNavigator;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class DesignerServiceDialog extends BaseDialogFragment
{

    /**
     * Created empty in onCreate and replaced only by a successful load. A failed load leaves the
     * editor working on whatever list was there, which is empty on first show. The upload in 17941
     * reads its requests from this field.
     */
    private List<DesignerService> designerServices;

    @Override
    public boolean handleMessage(final Message msg)
    {
        // A detached dialog drops every message without calling super.
        if (!isAdded()) return false;

        Message message;
        switch (msg.what)
        {
            // Load the designer's services
            case 1557:
                message = mainHandler.obtainMessage();
                try
                {
                    GetDesignerServiceResponse designerService = NetWorkDataProvider.getInstance().api.getDesignerService(dataManager.getDesigner().getId());
                    message.what = 5653;
                    message.obj = designerService;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error)
                {
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
            // Services loaded: show the service editor
            case 5653:
                dismissProgress();
                GetDesignerServiceResponse response = (GetDesignerServiceResponse) msg.obj;
                if (response.isSuccess())
                {
                    designerServices = response.getData();
                }

                // The editor is shown even when the response is not a success. Its Save button
                // sends 17941 straight to workerHandler without showing progress here, while case
                // 22037 still calls dismissProgress.
                FragmentNavigator.show(null, getChildFragmentManager()
                        , R.id.service_root
                        , StepServiceFragment.newInstance()
                                .setDesignerServices(designerServices)
                                .setNextButton(getString(R.string.Save), view -> workerHandler.sendEmptyMessage(17941)));
                break;
            // Upload every service sub item
            case 17941:
                List<PutDesignerServiceRequest> requests = new ArrayList<>();
                // Flattens all services into one list, with one request per sub item. For example,
                // two services holding 3 and 1 sub items give 4 requests. An empty list still
                // makes one call with no requests.
                for (DesignerService designerService : designerServices)
                {
                    for (ServiceSubItem subItem : designerService.getServiceSubItems())
                    {
                        AppLogger.log("Turn Around Time : " + subItem.getTurnAroundTime());

                        // Each request takes its ids, price, timing and booking flags from the sub
                        // item, but the service type id comes from dataManager and is the same for
                        // all.
                        PutDesignerServiceRequest request = new PutDesignerServiceRequest().designer_id(subItem.getDesignerId())
                                .service_id(subItem.getServiceId())
                                .price(subItem.getPrice())
                                .service_type_id(dataManager.getServiceTypeId())
                                .elapsed_time(subItem.getElapsedTime())
                                .storeServiceItemTemplateId(subItem.getStoreServiceItemTemplateId())
                                .allow_app_booking(subItem.getAllowAppBooking())
                                .allow_cvms_booking(subItem.getAllowCVMSBooking())
                                .turnAroundTime(subItem.getTurnAroundTime())
                                .allowGoogleReserve(subItem.getAllowGoogleReserve());

                        requests.add(request);
                    }
                }
                message = mainHandler.obtainMessage();
                try
                {
                    BaseResponse baseResponse = NetWorkDataProvider.getInstance().api.putDesignerService(requests);
                    message.what = 22037;
                    message.obj = baseResponse;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error)
                {
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
            case 22037:
                dismissProgress();
                if (((BaseResponse) msg.obj).isSuccess())
                {
                    showHintResId(R.string.UpdateSuccess);
                }
                break;
            // Services deleted: upload the current ones
            case 13845:
                // The upload runs only after a successful delete.
                if (((BaseResponse) msg.obj).isSuccess()) {
                    workerHandler.sendEmptyMessage(17941);
                }
                break;
            // Delete the designer's services
            case 9749:
                message = mainHandler.obtainMessage();
                try {
                    // Deletes by designer id; the response comes back as 13845.
                    BaseResponse baseResponse = NetWorkDataProvider.getInstance().api.deleteService(dataManager.getDesigner().getId());
                    message.what = 13845;
                    message.obj = baseResponse;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        designerServices = new ArrayList<>();
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_designer_service, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        MaterialMenuView back = (MaterialMenuView) view.findViewById(R.id.back_btn);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                hideKeyboard(getContext());
                dismiss();
            }
        });

        // Loading starts 300 ms after the view is created, run on mainHandler, with progress shown
        // before 1557 is sent.
        mainHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                showDefaultProgress();
                workerHandler.sendEmptyMessage(1557);
            }
        }, 300L);
    }
}
