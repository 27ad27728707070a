/*
 * Lets a designer choose which of the store's service items they offer, with a price and an
 * elapsed time for each. On first show it fetches the store's services on the worker handler
 * (message 1558). The main handler (message 5654) then merges the designer's existing sub-items
 * from setDesignerServices into the service templates and builds one expandable row per service.
 * Checkbox, price and spinner edits write straight into the templates. The next button rebuilds
 * designerServices from them, checks that at least one item is selected and calls the listener
 * from setNextButton.
 */
package melmevan.com.ezhairprovider.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.Service;
import melmevan.com.ezhairprovider.model.ServiceSubItem;
import melmevan.com.ezhairprovider.model.StoreServiceItemTemplate;
import melmevan.com.ezhairprovider.response.ServiceResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class StepServiceFragment extends BaseFragment {

    @BindView(R.id.serviceItemRoot)
    LinearLayout serviceItemRoot;
    @BindView(R.id.stepServiceNext)
    Button stepServiceNext;
    /**
     * Called only after the selection passes validateSelection.
     */
    private View.OnClickListener nextClickListener;
    private Unbinder unbinder;
    /**
     * Supplied by the caller, then read and rewritten here: loading may insert empty entries, and
     * the next button clears and refills it, so the caller sees the result through its own list
     * reference.
     */
    private List<DesignerService> designerServices;
    /**
     * Null until loading finishes; onViewCreated uses this to choose between fetching and
     * rebuilding from the loaded list.
     */
    private List<Service> services;
    /**
     * Empty means the button keeps the text from the layout.
     */
    private String nextText = "";

    public static StepServiceFragment newInstance() {
        StepServiceFragment fragment = new StepServiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public StepServiceFragment setDesignerServices(List<DesignerService> designerServices) {
        this.designerServices = designerServices;
        return this;
    }

    public StepServiceFragment setNextButton(String nextText, View.OnClickListener clickListener) {
        this.nextText = nextText;
        this.nextClickListener = clickListener;
        return this;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns early once the fragment is detached, because the steps below touch views,
        // dialogs and the session.
        if (!isAdded())
            return false;

        switch (msg.what) {
            // Load the store's service list
            case 1558:
                // Message 1558 runs on the worker handler because the Retrofit call blocks; the
                // response or the RetrofitError is posted back to the main handler as message 5654
                // or 153.
                Message message = mainHandler.obtainMessage();
                try {
                    // The service type id comes from the session, and the store id from the
                    // current user.
                    ServiceResponse response = NetWorkDataProvider.getInstance().api.getService(session.getServiceTypeId(), session.getCurrentUser().getStore_id());

                    message.what = 5654;
                    message.obj = response;
                    mainHandler.sendMessage(message);
                } catch (RetrofitError error) {
                    message.what = 153;
                    message.obj = error;
                    mainHandler.sendMessage(message);
                }
                break;
            // Service list loaded
            case 5654:
                // The dialog is dismissed whether or not the response succeeds; on failure nothing
                // is built.
                dismissProgressDialog();

                ServiceResponse response = (ServiceResponse) msg.obj;
                if (response.isSuccess()) {
                    this.services = response.getServiceList();

                    // For each service, each template is matched to a designer sub-item by
                    // template id. A match copies the sub-item's price, time and booking flags
                    // onto the template and checks the sub-item when app booking is allowed.
                    // Example: a template with id 7 and a sub-item with template id 7 whose
                    // allowAppBooking is true leaves the template checked with that sub-item's
                    // price.
                    for (int i = 0; i < this.services.size(); i++) {
                        Service service = this.services.get(i);

                        DesignerService designerService = new DesignerService();

                        boolean hasDesignerService = false;


                        for (StoreServiceItemTemplate template : service.getStoreServiceItemTemplates()) {
                            for (DesignerService designerService1 : this.designerServices) {
                                if (designerService1.getServiceSubItems() != null) {
                                    for (ServiceSubItem subItem : designerService1.getServiceSubItems()) {
                                        if (subItem.getStoreServiceItemTemplateId() == template.getId()) {
                                            subItem.setChecked(subItem.getAllowAppBooking());
                                            template.setCheck(subItem.getAllowAppBooking());
                                            template.setPrice(subItem.getPrice());
                                            template.setElapsedTime(subItem.getElapsedTime());
                                            template.setAllowAPPBooking(subItem.getAllowAppBooking());
                                            template.setAllowCVMSBooking(subItem.getAllowCVMSBooking());
                                            template.setServiceId(subItem.getServiceId());
                                            template.setTurnAroundTime(subItem.getTurnAroundTime());
                                            template.setAllowGoogleReserve(subItem.getAllowGoogleReserve());
                                            hasDesignerService = true;
                                            // This break leaves only the sub-item loop; the other
                                            // designer services are still scanned, so a later
                                            // match for the same template overwrites these values.
                                            break;
                                        }
                                    }
                                }
                            }

                        }

                        // A service with no match gets an empty DesignerService inserted at index
                        // i, which keeps position i of designerServices in line with position i of
                        // services; add(i, ...) needs i to be at most the list's size.
                        if (!hasDesignerService) {
                            designerService.setServiceSubItems(new ArrayList<>());
                            designerServices.add(i, designerService);
                        }
                    }

                    buildServiceList();
                }
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Returns true when any sub-item in any designer service is checked; otherwise it shows a hint
     * and returns false. Every service needs a non-null sub-item list, which the next button
     * ensures by building them.
     */
    private boolean validateSelection() {
        boolean allFalse = true;
        for (DesignerService service : designerServices) {
            for (ServiceSubItem item : service.getServiceSubItems()) {
                if (item.isChecked()) {
                    allFalse = false;
                    // Leaves only the inner loop; the outer loop keeps going but can never set
                    // allFalse back to true.
                    break;
                }
            }
        }
        if (allFalse) {
            showMessageRes(R.string.valid_service_selection_hint);
            return false;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_service, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void buildServiceList() {
        // Existing rows are removed first, so rebuilding after a reload or a recreated view
        // doesn't add them twice.
        serviceItemRoot.removeAllViews();
        // A single adapter serves every spinner, since they all show the same TIME_GAP entries.
        ArrayAdapter<String> gapsAdapter = new ArrayAdapter<>(this.getContext(), R.layout.spinner_list_item, DesignerService.TIME_GAP);
        for (int i = 0; i < this.services.size(); i++) {
            Service service = this.services.get(i);
            // Inflated without a parent, so the item layout's root layout params are not applied;
            // the row is added to serviceItemRoot at the end of this iteration.
            View serviceLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_service_item, null);
            ImageView expandIcon = (ImageView) serviceLayout.findViewById(R.id.item_expand_arrow);
            TextView serviceName = (TextView) serviceLayout.findViewById(R.id.service_name);

            serviceName.setText(service.getName());

            LinearLayout serviceItemLayout = (LinearLayout) serviceLayout.findViewById(R.id.serviceItem);
            // Tapping a service row opens or closes its item list and swaps the arrow between left
            // and down.
            serviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (serviceItemLayout.getVisibility() == View.VISIBLE) {
                        serviceItemLayout.setVisibility(View.GONE);

                        expandIcon.setImageResource(R.drawable.left_arrow);
                    } else {
                        serviceItemLayout.setVisibility(View.VISIBLE);
                        expandIcon.setImageResource(R.drawable.down_arrow);
                    }
                }
            });

            List<StoreServiceItemTemplate> itemTemplates = service.getStoreServiceItemTemplates();
            // A service with no templates stays in the list but is hidden.
            if (itemTemplates.size() == 0) {
                serviceLayout.setVisibility(View.GONE);
            }
            for (StoreServiceItemTemplate template : itemTemplates) {
                // The item list starts closed whenever the service has at least one template.
                serviceItemLayout.setVisibility(View.GONE);
                View itemLayout = LayoutInflater.from(this.getContext()).inflate(R.layout.fragment_service_item_detail, null);
                CheckBox itemTemplateName = (CheckBox) itemLayout.findViewById(R.id.template_check);
                EditText itemPrice = (EditText) itemLayout.findViewById(R.id.template_price);
                Spinner elapsedTimeSelector = (Spinner) itemLayout.findViewById(R.id.elapsedSelector);

                itemTemplateName.setText(template.getName());
                itemTemplateName.setChecked(template.isAllowAPPBooking());
                elapsedTimeSelector.setAdapter(gapsAdapter);

                // The listener is attached after setChecked, so the initial state does not fire
                // it. Checking an item sets its price to -1, which the price field shows as empty,
                // and enables the inputs.
                itemTemplateName.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        template.setServiceId(service.getId());
                        template.setDesignerId(SessionManager.getInstance().getCurrentUser().getId());
                        template.setCheck(true);
                        template.setAllowAPPBooking(true);
                        template.setPrice(-1);

                        elapsedTimeSelector.setEnabled(true);
                        itemPrice.setEnabled(true);
                        itemPrice.requestFocus();
                        InputMethodManager imm = (InputMethodManager) itemLayout.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(itemPrice, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        template.setCheck(false);
                        template.setAllowAPPBooking(false);
                        elapsedTimeSelector.setEnabled(false);
                        itemPrice.setEnabled(false);
                        itemPrice.setText("");
                        // Must follow setText(""): clearing the text fires the price watcher,
                        // which writes -1, and this line then leaves 0 for an unchecked item.
                        template.setPrice(0);
                    }
                });

                elapsedTimeSelector.setAdapter(gapsAdapter);
                // The inputs are enabled when the item is checked or has a non-zero price; -1
                // counts as non-zero.
                elapsedTimeSelector.setEnabled(template.isCheck() || (template.getPrice() != 0));

                // Selects the TIME_GAP entry whose text equals the stored elapsed time, so 45
                // matches "45"; with no match the spinner stays on its first entry.
                for (int j = 0; j < DesignerService.TIME_GAP.length; j++) {
                    if (DesignerService.TIME_GAP[j].equals(template.getElapsedTime() + "")) {
                        elapsedTimeSelector.setSelection(j);
                    }
                }
                elapsedTimeSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Stores the chosen entry back as an int, so TIME_GAP entries must be
                        // numeric strings.
                        template.setElapsedTime(Integer.valueOf(DesignerService.TIME_GAP[i]));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                itemPrice.setEnabled(template.isCheck() || (template.getPrice() != 0));
                // An unchecked item or a price of -1 shows an empty field. The watcher is added
                // after this setText, so loading the value does not write back to the template.
                itemPrice.setText(template.isCheck() && template.getPrice() >= 0 ? template.getPrice() + "" : "");
                itemPrice.addTextChangedListener(new TextWatcher() {
                    // Every text change seen after attaching sets the price, and empty text
                    // sets -1.
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        if (!TextUtils.isEmpty(charSequence)) {
                            // The text must parse as an int, or Integer.valueOf throws.
                            template.setPrice(Integer.valueOf(charSequence.toString()));
                        } else {
                            template.setPrice(-1);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                serviceItemLayout.addView(itemLayout);
            }

            serviceItemRoot.addView(serviceLayout);
        }
        // The next button is made visible once the list has been built.
        stepServiceNext.setVisibility(View.VISIBLE);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!this.nextText.equals("")) {
            this.stepServiceNext.setText(this.nextText);
        }
        this.stepServiceNext.setOnClickListener(view1 -> {
            // Clears and refills the caller's list from the templates, one DesignerService per
            // service in the order of services, so every sub-item list is non-null before
            // validateSelection reads it; services must already be loaded.
            designerServices.clear();
            for (Service service : services) {
                DesignerService designerService = new DesignerService();

                designerService.setId(service.getId());
                designerService.setServiceCategoryName(service.getName());
                List<StoreServiceItemTemplate> itemTemplates = service.getStoreServiceItemTemplates();
                List<ServiceSubItem> subItems = new ArrayList<>();

                for (StoreServiceItemTemplate template : itemTemplates) {
                    ServiceSubItem subItem = new ServiceSubItem();

                    subItem.setChecked(template.isCheck());
                    subItem.setPrice(template.getPrice());
                    subItem.setElapsedTime(template.getElapsedTime());
                    subItem.setAllowAppBooking(template.isAllowAPPBooking());
                    subItem.setAllowCVMSBooking(template.isAllowCVMSBooking());
                    subItem.setStoreServiceItemTemplateId(template.getId());
                    subItem.setStoreServiceItemTemplateName(template.getName());
                    // Each sub-item, checked or not, gets the signed-in user's id as its designer
                    // id.
                    subItem.setDesignerId(SessionManager.getInstance().getCurrentUser().getId());
                    subItem.setServiceId(template.getServiceId());
                    subItem.setTurnAroundTime(template.getTurnAroundTime());
                    subItem.setAllowGoogleReserve(template.getAllowGoogleReserve());
                    subItems.add(subItem);
                }
                designerService.setServiceSubItems(subItems);
                designerServices.add(designerService);
            }

            if (validateSelection()) {
                // nextClickListener must have been set through setNextButton.
                nextClickListener.onClick(view1);
            }
        });

        // On first show it waits 300 ms on the main handler, then shows the progress dialog and
        // hands message 1558 to the worker handler. If services are already loaded, for example
        // when the view is recreated, the list is rebuilt from them without a new request.
        if (services == null) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showDefaultProgressDialog();
                    workerHandler.sendEmptyMessage(1558);
                }
            }, 300);
        } else {
            buildServiceList();
        }
    }

}
