/*
 * Shows and edits a store's profile, its offered services and up to three photos in a dialog
 * fragment, running all network work through numbered handler messages. Loading is a chain: 1588
 * fetches the store and seeds area, then 1558 fetches the service catalogue and calls bindViews to
 * fill the form. Saving runs 22069, 5684 and 17973 in turn: it clears the store's services, sends
 * the edited profile, then posts the checked services before a success dialog. Picking a photo
 * goes through the crop launcher and CropResultCallback to message 90987, which uploads it and
 * reloads the store. Every failing request posts its error to mainHandler as message 153.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import adapters.ServiceCheckboxAdapter;

import app.ui.widget.DebounceClickListener;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.dialogs.PicturePreviewDialogFragment;
import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.model.GlobalArea;
import melmevan.com.ezhairprovider.model.Service;
import melmevan.com.ezhairprovider.model.Store;
import melmevan.com.ezhairprovider.model.StoreService;
import melmevan.com.ezhairprovider.request.PutStoreInfoRequest;
import melmevan.com.ezhairprovider.request.PutStoreServiceItemRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.WrapGridView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import retrofit.mime.TypedFile;

import rx.android.schedulers.AndroidSchedulers;

public class SettingStoreDialogFragment extends BaseDialogFragment {
    /**
     * Fetched store, set by message 1588. It is read by bindViews, refreshImages and each save
     * step, so it stays null until that load succeeds.
     */
    Store store;
    /**
     * Service catalogue from message 1558; each entry's check flag decides whether it is posted
     * for the store on save.
     */
    List<Service> services;
    protected WrapGridView serviceGrid;

    private AutoCompleteTextView nameEdit;
    private AutoCompleteTextView areaEdit;
    private AutoCompleteTextView addressEdit;
    private AutoCompleteTextView phoneEdit;
    private AutoCompleteTextView fbUrlEdit;
    @BindView(R.id.edBankAccount)
    AutoCompleteTextView edBankAccount;
    @BindView(R.id.edBankCode)
    AutoCompleteTextView edBankCode;
    private AutoCompleteTextView lineIdEdit;
    private AutoCompleteTextView whatsappEdit;
    private AutoCompleteTextView wechatEdit;
    private AutoCompleteTextView openingTimeEdit;
    private AutoCompleteTextView descriptionEdit;
    private AutoCompleteTextView hiringNoticesEdit;
    private AutoCompleteTextView discountMessageEdit;
    @BindView(R.id.addonService)
    TextView addonService;
    private ImageView photoView1;
    private ImageView photoView2;
    private ImageView photoView3;

    private View saveButton;

    private View rootView;

    /**
     * The three photo slots in display order; slot i shows the store's i-th file.
     */
    private ArrayList<ImageView> imageViews;
    /**
     * Location sent on save; it is seeded from the store in message 1588 and replaced when a new
     * one is picked in SelectLocationDialogFragment.
     */
    private GlobalArea area;

    /**
     * Created as a field initializer because activity result launchers must be registered before
     * the fragment is created; results go to CropResultCallback.
     */
    private final ActivityResultLauncher<CropImageContractOptions> areaPickerLauncher = registerForActivityResult(new CropImageContract(), new CropResultCallback(this));

    /**
     * Final step of a successful save: it hides the progress indicator and shows a success message
     * whose OK button dismisses this fragment.
     */
    private void showSuccessDialog(BaseResponse response) {
        dismissProgress();
        new MaterialDialog.Builder(activity)
                .content(R.string.success)
                .positiveText(R.string.ok)
                .callback(new DismissCallback(this))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, 2131820825);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_settring_store, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the three @BindView fields; the other views are looked up in bindViews once data
        // has arrived.
        ButterKnife.bind(this, view);

        // Kept so that bindViews can run later, from the 1558 response, on this same view.
        rootView = view;

        MaterialMenuView materialMenu = view.findViewById(R.id.header_btn);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenu.setOnClickListener(v -> {
               dismiss();
        });
        // Starts the load chain after 300 ms: progress is shown and message 1588 fetches the
        // store. The form stays unfilled until both 1588 and 1558 succeed.
        mainHandler.postDelayed(()->{
            showDefaultProgress();
            workerHandler.sendEmptyMessage(1588);
        }, 300);
    }

    /**
     * Fills the form from store and services and wires its listeners. Both must be non-null, which
     * holds only when this is called from the 1558 success path.
     */
    private void bindViews(View view) {
        // Parses add-on start and end times written without a time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);

        nameEdit = view.findViewById(R.id.edName);
        nameEdit.setText(store.getName());
        areaEdit = view.findViewById(R.id.edLocation);
        areaEdit.setText(store.getAllArea());
        // The area picker uses the nation of the logged-in user's store; a chosen area replaces
        // this.area, which message 5684 sends.
        areaEdit.setOnClickListener(v -> {
            new SelectLocationDialogFragment()
                    .setNationId(dataManager.getUser().getStore().getNationId())
                    .setListener(area -> {
                        this.area = area;
                        areaEdit.setText(this.area.getAllString());
                    }).show(getFragmentManager(), "SelectLocationDialogFragment");
        });
        addressEdit = view.findViewById(R.id.edAddress);
        addressEdit.setText(store.getAddress());
        phoneEdit = view.findViewById(R.id.edPhone);
        phoneEdit.setText(store.getPhone());
        //addOn service
        AppInfo appInfo = MelmeVanApplication.appInfo;
        // The default text is the plain add-on message. It is replaced only if the add-on flag is
        // on, at least one set exists and every date parses.
        addonService.setText(appInfo.getAddoneservcie_message());
        if(appInfo.getCvmsActivity()) {
            try {
                if (appInfo.getAddonservcie_sets().size() > 0) {
                    StringBuilder addonServiceText = new StringBuilder("");
                    // Each set adds its name, its price after a dollar sign, and its period as
                    // MM/dd ~ MM/dd; for a sale price of 300 the second line reads $300.
                    for (AppInfo.AddonServiceSet addonServiceSet : appInfo.getAddonservcie_sets()) {
                        Calendar startDate = Calendar.getInstance();
                        startDate.setTime(simpleDateFormat.parse(addonServiceSet.getStartDate()));

                        Calendar endDate = Calendar.getInstance();
                        endDate.setTime(simpleDateFormat.parse(addonServiceSet.getEndDate()));

                        addonServiceText.append(addonServiceSet.getItemName() + "\n");
                        addonServiceText.append("$" + addonServiceSet.getSalePrice() + "\n");
                        addonServiceText.append(getString(R.string.period) + "：" + new SimpleDateFormat("MM/dd", Locale.TAIWAN).format(startDate.getTime()) + " ~ " +
                                new SimpleDateFormat("MM/dd", Locale.TAIWAN).format(endDate.getTime()));
                    }
                    addonService.setText(addonServiceText.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fbUrlEdit = view.findViewById(R.id.edFbUrl);
        fbUrlEdit.setText(store.getFbUrl());
        edBankCode.setText(store.getBankCode());
        edBankAccount.setText(store.getBankAccount());
        lineIdEdit = view.findViewById(R.id.edLineId);
        lineIdEdit.setText(store.getLineId());
        wechatEdit = view.findViewById(R.id.edWeChat);
        wechatEdit.setText(store.getWechat());
        whatsappEdit = view.findViewById(R.id.edWhatsApp);
        whatsappEdit.setText(store.getWhatsapp());
        openingTimeEdit = view.findViewById(R.id.edOpeningTime);
        openingTimeEdit.setText(store.getOpeningTime());
        descriptionEdit = view.findViewById(R.id.edDescription);
        descriptionEdit.setText(store.getDescription());
        hiringNoticesEdit = view.findViewById(R.id.edHiringNotices);
        hiringNoticesEdit.setText(store.getHiringNotices());
        discountMessageEdit = view.findViewById(R.id.edDiscountNotices);
        discountMessageEdit.setText(store.getDiscountMessage());

        serviceGrid = view.findViewById(R.id.grid);
        // Marks a catalogue service as checked when its id equals the id of any service the store
        // already offers; entries with no match are left as they are.
        for (Service service : services){
            for (StoreService storeService : store.getServiceList()){
                if(storeService.getService().getId() == service.getId()){
                    service.setIsCheck(true);
                }
            }
        }
        // Message 17973 later reads the isCheck flags of this same services list.
        ServiceCheckboxAdapter adapter = new ServiceCheckboxAdapter(activity, services);
        serviceGrid.setAdapter(adapter);

        photoView1 = view.findViewById(R.id.iv_1);
        photoView2 = view.findViewById(R.id.iv_2);
        photoView3 = view.findViewById(R.id.iv_3);
        imageViews = new ArrayList<>();
        imageViews.add(photoView1);
        imageViews.add(photoView2);
        imageViews.add(photoView3);
        // Must run after imageViews is filled, since refreshImages iterates over it.
        refreshImages();

        saveButton = view.findViewById(R.id.nextStep);
        // Saving starts the chain 22069, 5684, 17973, with progress shown until the success dialog
        // or an error.
        saveButton.setOnClickListener(v->{
            showDefaultProgress();
            workerHandler.sendEmptyMessage(22069);
        });
    }

    /**
     * Resets all three slots to blank with a click that opens the crop picker, then fills up to
     * three store files in order, each with a preview click. With two files, for example, slots 0
     * and 1 open the preview and slot 2 still picks a new photo. Files past the third are skipped.
     */
    private void refreshImages() {
        for(ImageView imageView : imageViews){
            imageView.setImageResource(android.R.color.transparent);
            imageView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    CropImageContractOptions imagePickRequest = new CropImageContractOptions(null, new CropImageOptions());
                    areaPickerLauncher.launch(imagePickRequest);
                }
            });
        }
        int i = 0;

        for (DesignerImageFile imageFile : store.getFileList()){
            if(imageViews.size() > i) {
                ImageView imageView = imageViews.get(i);
                imageView.setTag(null);
                if (imageFile.getPath().contains("file://")) {
                    Glide.with(getContext()).load(imageFile.getPath().replace("file://", "")).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                } else {
                    Glide.with(getContext()).load(imageFile.getPath()).dontAnimate().into(imageView);
                }
                // The tag holds the slot index as text, which the click parses back into the
                // preview's start index.
                imageView.setTag(String.valueOf("" + i));
                imageView.setOnClickListener(new DebounceClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        PicturePreviewDialogFragment picturePreviewDialogFragment = new PicturePreviewDialogFragment();
                        // The preview opens at the tapped index over the whole file list and is
                        // given mainHandler to send its messages to.
                        picturePreviewDialogFragment.setPictures(store.getFileList(), PicturePreviewDialogFragment.MODE_EDIT, PicturePreviewDialogFragment.MODE_VIEW)
                                .setCallbackHandler(mainHandler)
                                .setStartIndex(Integer.valueOf((String)view.getTag()))
                                .show(getChildFragmentManager(), "ShowPictureDialog");
                    }
                });
            }
            i++;
        }
    }

    @Override
    public boolean handleMessage(final android.os.Message inputMessage) {
        // Drops messages that arrive after the fragment has been detached, because the cases touch
        // its views, resources and fields.
        if (!isAdded())
            return false;
        switch (inputMessage.what) {
            // Second load step: it needs the store from 1588 for the store id, then builds the
            // form.
            case 1558:
                NetWorkDataProvider.getInstance().api.getServiceByObservable(dataManager.getServiceTypeId(), dataManager.getUser().getStore_id())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            dismissProgress();
                            // The response can arrive after the fragment is removed, in which case
                            // bindViews is skipped.
                            if (!isAdded())
                                return;
                            services = response.getServiceList();
                            bindViews(rootView);
                        }, error -> {
                            System.out.println(error);
                            dismissProgress();
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;
            // First load step; it also reruns after each photo upload to pick up the new file
            // list.
            case 1588:
                NetWorkDataProvider.getInstance().api.getStoreByIdObservable(dataManager.getUser().getStore().getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            dismissProgress();
                            store = response.getStore();

                            // A fresh area is built from the store, so saving without using the
                            // area picker resends the current location.
                            area = new GlobalArea();
                            area.setNationId(store.getNationId());
                            area.setCity(store.getAddressCity());
                            area.setArea(store.getAddressArea());
                            area.setRegion(store.getRegion());

                            // Chains to 1558 for the service catalogue.
                            workerHandler.sendEmptyMessage(1558);
                        }, error -> {
                            System.out.println(error);
                            dismissProgress();
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;
            // Last save step: only checked services become items, each with elapsed time 0, price
            // 0, this store's id and the service's id. With none checked, an empty list is posted.
            case 17973:
                List<PutStoreServiceItemRequest> serviceTypeList = new ArrayList<>();
                for (Service service : services){
                    if(service.isCheck()){
                        PutStoreServiceItemRequest item = new PutStoreServiceItemRequest()
                            .serviceTypeId(String.valueOf(dataManager.getServiceTypeId()))
                            .elapsedTime(0)
                            .price(0)
                            .storeId(store.getId())
                            .id(service.getId());
                        serviceTypeList.add(item);
                    }
                }

                NetWorkDataProvider.getInstance().api.postStoreService(serviceTypeList)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            showSuccessDialog(response);
                        }, error -> {
                            System.out.println(error);
                            dismissProgress();
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;
            // First save step: the store's services are cleared, and the profile update in 5684
            // runs only on success. If 5684 or 17973 then fails, the chain stops after the clear.
            case 22069:
                NetWorkDataProvider.getInstance().api.clearStoreService(store.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            workerHandler.sendEmptyMessage(5684);
                        }, error -> {
                            System.out.println(error);
                            dismissProgress();
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;
            case 5684 :
                // Builds the profile from the edit fields and from area, so a location picked in
                // the dialog is sent; addressCode is copied unchanged from the store.
                PutStoreInfoRequest request = new PutStoreInfoRequest()
                        .name(nameEdit.getText().toString())
                        .addressCode(store.getAddressCode())
                        .nationId(area.getNationId())
                        .region(area.getRegion())
                        .addressCity(area.getCity())
                        .addressArea(area.getArea())
                        .address(addressEdit.getText().toString())
                        .phone(phoneEdit.getText().toString())
                        .fbUrl(fbUrlEdit.getText().toString())
                        .bankAccount(edBankAccount.getText().toString())
                        .bankCode(edBankCode.getText().toString())
                        .lineId(lineIdEdit.getText().toString())
                        .wechat(wechatEdit.getText().toString())
                        .whatsapp(whatsappEdit.getText().toString())
                        .openingTime(openingTimeEdit.getText().toString())
                        .description(descriptionEdit.getText().toString())
                        .discountMessage(discountMessageEdit.getText().toString())
                        .hiringNotices(hiringNoticesEdit.getText().toString());

                NetWorkDataProvider.getInstance().api.putStoreInfo(store.getId(), request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Moves on to posting the checked services.
                            workerHandler.sendEmptyMessage(17973);
                        }, error -> {
                            System.out.println(error);
                            dismissProgress();
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;
            // Redraws the photo slots from the store's current file list.
            case 5019:
                refreshImages();
                break;
            // Sent by CropResultCallback with the cropped file path in obj; the file is uploaded
            // as a JPEG for this store.
            case 90987:
                String imgPath = (String) inputMessage.obj;
                File file = new File(imgPath);
                TypedFile typedFile = new TypedFile("image/jpeg", file);
                NetWorkDataProvider.getInstance().api.uploadStoreImages(store.getId(), typedFile)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // Progress is shown again for the reload through 1588. That reload
                            // refetches the store and, through 1558 and bindViews, redraws the
                            // photos and rebuilds the form.
                            dismissProgress();
                            showDefaultProgress();
                            workerHandler.sendEmptyMessage(1588);
                        }, error -> {
                            System.out.println(error);
                            dismissProgress();
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = error;
                            mainHandler.sendMessage(message);
                        });
                break;
        }
        return super.handleMessage(inputMessage);
    }
}
