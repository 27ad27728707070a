/*
 * Shows a full-screen, read-only preview of a designer's public profile. Callers chain setDesigner
 * and setSamplePhotos before showing the dialog. onViewCreated then reads the designer to fill the
 * header, the introduction line, the store, supplies and rating, and one inflated row per service.
 * It takes add-on promotion text from the application-wide AppInfo and passes the sample photo map
 * to ServiceAreaHelper, which builds the service-area section. The back-arrow menu icon dismisses
 * the dialog.
 */
package melmevan.com.ezhairprovider.dialogs;

import util.CurrencyHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import app.profile.dialogs.ServiceAreaHelper;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.views.CircleImageView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.signature.ObjectKey;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PreviewProfileDialogFragment extends BaseDialogFragment {

    /**
     * Must be set through setDesigner before the view is created, because onViewCreated
     * dereferences it without a null check.
     */
    private Designer designer;
    /**
     * Passed unchanged to ServiceAreaHelper.populateServiceAreas; this class never reads it
     * itself.
     */
    private HashMap<String, ArrayList<String>> samplePhotos;

    /**
     * Bound by ButterKnife in onViewCreated. It holds either the plain add-on message or the built
     * promotion list.
     */
    @BindView(R.id.addon_services) TextView addonService;

    /**
     * Returns this so the call can be chained with setDesigner when building the dialog.
     */
    public PreviewProfileDialogFragment setSamplePhotos(HashMap<String, ArrayList<String>> samplePhotos) {
        this.samplePhotos = samplePhotos;
        return this;
    }

    public PreviewProfileDialogFragment setDesigner(Designer designer) {
        this.designer = designer;
        return this;
    }

    /**
     * Counts whole calendar years only and ignores month and day, so a start date late in year Y,
     * read at any time in year Y+9, gives "9". A string that does not match yyyy-MM-dd is logged
     * and yields an empty string, which leaves the introduction ending in "：)".
     */
    private String yearsSince(String startworkYear) {
        try {
            Calendar now = Calendar.getInstance(); // set current date
            Calendar dob = Calendar.getInstance();
            dob.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.TAIWAN).parse(startworkYear));
            int currentYear = now.get(Calendar.YEAR);
            int dobYear = dob.get(Calendar.YEAR);
            return currentYear - dobYear + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * true maps to the man label and false to the woman label.
     */
    private String genderLabel(boolean isMan) {
        return isMan ? getResources().getString(R.string.text_man) : getResources().getString(R.string.text_woman);
    }

    /**
     * Inflates a new row with no parent attached, so adding it to a layout is the caller's job;
     * each call yields a separate view.
     */
    private View createServiceRow(DesignerService ds) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_preview_item, null, false);
        TextView nameView = (TextView) row.findViewById(R.id.preview_service_name);
        TextView feeView = (TextView) row.findViewById(R.id.preview_service_fee);
        TextView periodView = (TextView) row.findViewById(R.id.preview_service_period);
        return row;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme; setStyle has to run here in onCreate, before the
        // dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_profile, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before addonService is used further down.
        ButterKnife.bind(this, view);

        MaterialMenuView menuView = view.findViewById(R.id.material_menu);
        menuView.setState(MaterialMenuDrawable.IconState.ARROW);
        menuView.setOnClickListener(v -> dismiss());

        ((TextView) view.findViewById(R.id.preview_head_name)).setText(designer.getName());
        List<DesignerImageFile> imgs = designer.getDesignerImageFiles();
        // Only the first image becomes the head picture; with a null or empty list the picture
        // view keeps its layout default.
        if (imgs != null && imgs.size() > 0) {
            DesignerImageFile img = imgs.get(0);
            Glide.with(activity)
                    .load(img.getPath())
                    .signature(new ObjectKey(UUID.randomUUID().toString()))
                    .into((CircleImageView) view.findViewById(R.id.preview_head_picture));
        }

        // Produces the name followed, in parentheses, by the gender label, a slash, the
        // service-history label, a full-width colon and the year count from yearsSince.
        String introduce = designer.getName() + " (" + genderLabel(designer.isGender()) + " / "
                + getString(R.string.text_service_history) + "：" + yearsSince(designer.getStartwork()) + ")";

        ((TextView) view.findViewById(R.id.preview_name)).setText(introduce);
        ((TextView) view.findViewById(R.id.preview_store_name)).setText(designer.getStore().getName());
        ((TextView) view.findViewById(R.id.preview_store_address)).setText(designer.getStore().getAddress());

        // Static state shared on the application class; it is only read here.
        final AppInfo appInfo = MelmeVanApplication.appInfo;

        // The plain message is the default. It is replaced below only when the activity flag is on
        // and at least one add-on set exists.
        addonService.setText(appInfo.getAddoneservcie_message());
        if (appInfo.getCvmsActivity()) {
            try {
                if (appInfo.getAddonservcie_sets().size() > 0) {
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.TAIWAN);

                    StringBuilder builder = new StringBuilder("");
                    // This loop variable shadows the addonService field, so inside the loop the
                    // name means the set; the setText after the loop addresses the TextView field
                    // again.
                    for (AppInfo.AddonServiceSet addonService : appInfo.getAddonservcie_sets()) {
                        Calendar startCalendar = Calendar.getInstance();
                        // Dates arrive as yyyy-MM-dd'T'HH:mm:ss and are reformatted to MM/dd for
                        // display.
                        startCalendar.setTime(sdf.parse(addonService.getStartDate()));

                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.setTime(sdf.parse(addonService.getEndDate()));

                        // Each set adds three lines: the item name, the sale price after a dollar
                        // sign, and the promotions label with a "MM/dd ~ MM/dd" range.
                        builder.append(addonService.getItemName()).append("\n");

                        builder.append("$").append(addonService.getSalePrice()).append("\n");

                        builder.append(getString(R.string.text_promotions)).append("：").append(new SimpleDateFormat("MM/dd", Locale.TAIWAN).format(startCalendar.getTime()))
                                .append(" ~ ").append(new SimpleDateFormat("MM/dd", Locale.TAIWAN).format(endCalendar.getTime())).append("\n");
                    }

                    addonService.setText(builder.toString());
                }

            } catch (Exception e) {
                // Any failure while reading or parsing the sets, even part-way through the loop,
                // skips the setText, so the plain message stays.
                e.printStackTrace();
            }
        }

        ((TextView) view.findViewById(R.id.preview_cost_estimate)).setText(CurrencyHelper.getCurrencySymbol(getContext()) + getString(R.string.text_depends_on_situation));
        ((TextView) view.findViewById(R.id.preview_supplies)).setText(TextUtils.isEmpty(designer.getSupplies()) ? getString(R.string.text_noSuppliesNotes) : designer.getSupplies());
        ((TextView) view.findViewById(R.id.preview_self_introduction)).setText(designer.getMore());
        ((RatingBar) view.findViewById(R.id.preview_rating)).setRating(designer.getRating());

        LinearLayout serviceItemsLayout = view.findViewById(R.id.preview_service_items);
        // Rows are appended in list order after any children the layout already has.
        for (DesignerService ds : designer.getDesignerServiceList()) {
            View child = createServiceRow(ds);
            serviceItemsLayout.addView(child);
        }

        LinearLayout serviceAreaLayout = view.findViewById(R.id.preview_service_areas_layer);
        // Builds the service-area section into its layer from the photo map given to
        // setSamplePhotos.
        ServiceAreaHelper.populateServiceAreas(getActivity(), samplePhotos, serviceAreaLayout);
    }
}
