/*
 * Builds a designer booking from the dialog's form state, posts it, and hands the server's answer
 * back to the main handler. Message 53 picks the request type: a subclass carrying
 * designerSpecifyMode when allowModifySpecify is set, otherwise the plain request.
 * buildBookingRequest fills either type from inherited fields such as the checked service
 * sub-items, selected slot, people count, name and phone. sendBookingRequest then makes the
 * blocking call and posts 309 with the response or 153 with the RetrofitError. Once the fragment
 * is detached, messages are dropped without reaching the superclass.
 */
package app.booking.dialog;

import android.os.Message;

import melmevan.com.ezhairprovider.dialogs.booking.BaseAddCustomerDialogFragment;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.request.PostDesignerBookingRequest;
import melmevan.com.ezhairprovider.request.PostDesignerBookingRequestWithSpecificDesigner;
import melmevan.com.ezhairprovider.response.PostDesignerBookingResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import retrofit.RetrofitError;

public class AddDesignerBookingDialog extends BaseAddCustomerDialogFragment {

    /**
     * T is generic so the subclass instance comes back with its own type, which lets the caller
     * apply specifyDesigner afterwards.
     */
    private <T extends PostDesignerBookingRequest> T buildBookingRequest(T request) {
        StringBuilder serviceIds = new StringBuilder();
        // all are joined with "_"
        StringBuilder estimatedDurations = new StringBuilder();
        StringBuilder qties = new StringBuilder();
        // Stays 0 when nothing is checked, and the three joined strings then become "". Example:
        // checked items with ids 4 and 9, elapsed 30 and 45, quantities 1 and 2 and turnarounds 20
        // and 60 give "4_9", "30_45", "1_2" and 60, the maximum rather than the sum.
        int maxEstimatedDuration = 0;
        for (DesignerService ds : designerServices) {
            for (ServiceSubItem item : ds.getServiceSubItems()) {
                if (item.isChecked()) {
                    serviceIds.append(item.getId()).append("_");
                    maxEstimatedDuration = Math.max(maxEstimatedDuration, item.getTurnAroundTime());
                    estimatedDurations.append(item.getElapsedTime()).append("_");
                    qties.append(item.getQuantity()).append("_");
                }
            }
        }

        // A designerId of 0 falls back to the logged-in designer. Both list lookups need valid
        // selected indices. Each substring drops the trailing "_" left by the loop.
        request.serviceTypeId(dataManager.getServiceTypeId())
                .designerId(designerId == 0 ? dataManager.getLoginDesigner().getId() : designerId)
                .storeId(storeId)
                .userId(0)
                .status(2)
                .userName(nameAutoComplete.getText().toString())
                .userGender(isMale)
                .workingDate(workingDate)
                .bookingTimeSlotId(timeSlots.get(selectedTimeSlotIndex).getBookingTimeslotId())
                .people(peopleCounts.get(selectedPeopleIndex))
                .otherRequest("")
                .bookingStyleId(2)
                .designerServicesId(serviceIds.length() > 0 ? serviceIds.substring(0, serviceIds.length() - 1) : "")
                .elapsedTime(estimatedDurations.length() > 0 ? estimatedDurations.substring(0, estimatedDurations.length() - 1) : "")
                .quantity(qties.length() > 0 ? qties.substring(0, qties.length() - 1) : "")
                .turnAroundTime(maxEstimatedDuration)
                .storeMembershipType(membershipTypeId)
                .modifiedName(dataManager.getLoginDesigner().getName());
        request.loginDesignerId(dataManager.getLoginDesigner().getId());
        // The phone is set only when the no-mobile box is unchecked; otherwise the request carries
        // no phone.
        if (!noMobileCheckBox.isChecked()) {
            request.setUserPhone(mobileAutoComplete.getText().toString());
        }
        return request;
    }

    private void sendBookingRequest(PostDesignerBookingRequest request) {
        // The message is obtained before the call so the success path and the error path both send
        // the same instance. Only RetrofitError is caught; any other exception propagates.
        Message m = mainHandler.obtainMessage();
        try {
            PostDesignerBookingResponse response = NetWorkDataProvider.getInstance().api.postDesignerBooking(request);
            m.what = 309;
            m.obj = response;
            mainHandler.sendMessage(m);
        } catch (RetrofitError e) {
            m.what = 153;
            m.obj = e;
            mainHandler.sendMessage(m);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false here skips both the 53 handling and the superclass.
        if (!isAdded()) {
            return false;
        }
        switch (msg.what) {
            case 53: {
                if (allowModifySpecify) {
                    PostDesignerBookingRequestWithSpecificDesigner request = buildBookingRequest(new PostDesignerBookingRequestWithSpecificDesigner());
                    request.specifyDesigner(designerSpecifyMode);
                    sendBookingRequest(request);
                } else {
                    sendBookingRequest(buildBookingRequest(new PostDesignerBookingRequest()));
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }
}
