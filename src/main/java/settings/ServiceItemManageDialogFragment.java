/*
 * Manages the store's templates through a message loop. onViewCreated asks for the load case.
 * handleMessage runs the two list queries and the update call, sends each outcome to mainHandler,
 * and the result cases rebuild the rows. Every rename or switch goes through update and is
 * followed by a full reload, so the rows show what the server returns rather than the local edit.
 */
package settings;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.StoreServiceItemTemplate;
import melmevan.com.ezhairprovider.request.UpdateStoreServiceItemTemplateActiveRequest;
import melmevan.com.ezhairprovider.request.UpdateStoreServiceItemTemplateNameRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.ServiceItemTemplateResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * The store's service-item templates: the active ones first, then the switched-off ones. A tap on
 * a name renames the item and its switch turns it on or off for the store.
 */
public class ServiceItemManageDialogFragment extends BaseDialogFragment {

    private LinearLayout templateList;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_service_item_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView back = view.findViewById(R.id.mv_service_item_manage_back);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(v -> dismiss());

        templateList = view.findViewById(R.id.ll_service_item_templates);
        emptyText = view.findViewById(R.id.tv_service_item_manage_empty);

        // The first load is requested 300 ms after the views are bound, through postToWorker with
        // the code of the query case below.
        mainHandler.postDelayed(() -> postToWorker(1561, null), 300);
    }

    /** One row per template; {@code active} says which of the two lists it came from. */
    private void showTemplates(List<StoreServiceItemTemplate> active, List<StoreServiceItemTemplate> inactive) {
        templateList.removeAllViews();
        addRows(active, true);
        addRows(inactive, false);
        // The empty text shows only when neither list added a row, for example when both responses
        // failed or were empty.
        emptyText.setVisibility(templateList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addRows(List<StoreServiceItemTemplate> templates, boolean active) {
        if (templates == null) return;
        for (StoreServiceItemTemplate template : templates) {
            View row = LayoutInflater.from(activity).inflate(R.layout.item_service_item_template, templateList, false);
            TextView name = row.findViewById(R.id.tv_service_item_name);
            name.setText(template.getName());
            name.setOnClickListener(v -> rename(template));
            ((TextView) row.findViewById(R.id.tv_service_item_price)).setText("$" + template.getPrice());
            SwitchCompat activeSwitch = row.findViewById(R.id.swc_service_item_active);
            activeSwitch.setChecked(active);
            // The listener is attached after setChecked, so filling in the initial state sends no
            // update. Only a user toggle calls update, with 1 for on and 0 for off.
            activeSwitch.setOnCheckedChangeListener((button, isChecked) ->
                    update(template.getId(), new UpdateStoreServiceItemTemplateActiveRequest(isChecked ? 1 : 0)));
            templateList.addView(row);
        }
    }

    private void rename(StoreServiceItemTemplate template) {
        showChoiceDialog(R.string.service_item_manage_rename, 0, template.getName(),
                R.string.service_item_manage_name_hint, InputType.TYPE_CLASS_TEXT, (dialog, input) -> {
                    String name = input.toString().trim();
                    // A name that is blank after trimming, such as three spaces, shows a hint and
                    // sends nothing. Otherwise the trimmed name is sent.
                    if (TextUtils.isEmpty(name)) {
                        showHintResId(R.string.service_item_manage_name_empty);
                        return;
                    }
                    update(template.getId(), new UpdateStoreServiceItemTemplateNameRequest(name));
                });
    }

    private void update(int templateId, Object change) {
        // The id and the request travel together as one Object[]. Case 9755 reads them back by
        // index, so the order must stay id first and change second.
        postToWorker(9755, new Object[]{templateId, change});
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Once the fragment is detached, every message is dropped here and super.handleMessage is
        // not reached.
        if (!isAdded()) return false;

        Message message;
        switch (msg.what) {
            // Load the active and the switched-off templates of the designer's store
            case 1561:
                message = mainHandler.obtainMessage();
                try {
                    // Both queries use the designer's store id. The query with 1 fills the first
                    // list and the one with 0 the second. If either throws, the RetrofitError goes
                    // on as code 153, which this switch leaves to super.handleMessage.
                    int storeId = dataManager.getDesigner().getStore_id();
                    ServiceItemTemplateResponse active = NetWorkDataProvider.getInstance().api.getStoreServiceItemTemplate(storeId, 1);
                    ServiceItemTemplateResponse inactive = NetWorkDataProvider.getInstance().api.getStoreServiceItemTemplate(storeId, 0);
                    message.what = 5657;
                    message.obj = new ServiceItemTemplateResponse[]{active, inactive};
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                }
                mainHandler.sendMessage(message);
                break;
            case 5657: {
                dismissProgress();
                ServiceItemTemplateResponse[] responses = (ServiceItemTemplateResponse[]) msg.obj;
                // itemsOf turns a missing or unsuccessful response into an empty list, so one
                // failed query still lets the other list show.
                showTemplates(itemsOf(responses[0]), itemsOf(responses[1]));
                break;
            }
            // Rename or switch one template
            case 9755: {
                Object[] change = (Object[]) msg.obj;
                message = mainHandler.obtainMessage();
                try {
                    message.what = 13851;
                    // The update reply is passed on as code 13851, whose case reads it as a
                    // BaseResponse.
                    message.obj = NetWorkDataProvider.getInstance().api.updateStoreServiceItemTemplate((Integer) change[0], change[1]);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                }
                mainHandler.sendMessage(message);
                break;
            }
            // Changed: reload, so the row moves to its list
            case 13851:
                if (!((BaseResponse) msg.obj).isSuccess()) {
                    showToast(R.string.service_item_manage_update_failed);
                }
                // The lists reload whether or not the update succeeded, so a toggle the server
                // refused flips back to its stored state.
                workerHandler.sendEmptyMessage(1561);
                break;
        }
        // Every handled case also falls through to super.handleMessage, whose return value becomes
        // this method's result.
        return super.handleMessage(msg);
    }

    private static List<StoreServiceItemTemplate> itemsOf(ServiceItemTemplateResponse response) {
        // A null response, a failed one, or one without a list each yields a fresh empty list, so
        // callers never get null.
        if (response == null || !response.isSuccess() || response.getServiceItemTemplateList() == null) {
            return new ArrayList<>();
        }
        return response.getServiceItemTemplateList();
    }
}
