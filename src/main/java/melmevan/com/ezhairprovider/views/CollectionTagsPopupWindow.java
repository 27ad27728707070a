/*
 * Shows a focusable popup above an anchor view with one checkable chip per tag, and reports the
 * checked tags to a listener when the confirm button is pressed. A chip starts checked when its
 * tag id, as a string, is a key of the given map. show inflates the layout, binds the fields
 * through ButterKnife, builds the chips, and sizes and places the popup. Each chip's change
 * listener keeps selectedTags in step with its checked state, and every click that reaches onClick
 * dismisses the popup.
 */
package melmevan.com.ezhairprovider.views;

import logging.AppLogger;

import util.PopupWindowUtils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.response.CollectionTagsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup that lets the user pick collection tags shown as chips
 */
public class CollectionTagsPopupWindow implements View.OnClickListener {

    Activity activity;
    View anchorView;
    PopupWindow popupWindow;
    List<CollectionTagsData> tags;

    @BindView(R.id.llKeywordRoot)
    LinearLayout llKeywordRoot;
    @BindView(R.id.chipGroup)
    ChipGroup chipGroup;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * onClick calls this listener directly, so setTagsListener must be called before the user can
     * press confirm.
     */
    TagsConfirmListener tagsListener;

    public interface TagsConfirmListener{
        void onTagsConfirmed(HashMap<Integer, CollectionTagsData> selectedTags);
    }

    /**
     * Keyed by tag id, and this same map instance is handed to the listener. show only adds to it,
     * so entries from an earlier show call stay in it.
     */
    private HashMap<Integer, CollectionTagsData> selectedTags = new HashMap<>();

    /**
     * Only the keys are read, matched against String.valueOf(tag id). If this is null, no chip
     * starts checked.
     */
    private Map<String, String> checkedTagKeys;

    public CollectionTagsPopupWindow(Activity activity, View anchorView, List<CollectionTagsData> tags, Map<String, String> checkedTagKeys) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.tags = tags;
        this.checkedTagKeys = checkedTagKeys;
    }

    public void show() {
        popupWindow = new PopupWindow(activity);
        Window window = activity.getWindow();

        View content = activity.getLayoutInflater().inflate(R.layout.popup_collection_style_select, null);
        ButterKnife.bind(this, content);

        btnConfirm.setOnClickListener(this);

        // Clears any chips the inflated layout already holds, so the group ends up with exactly
        // one chip per tag.
        chipGroup.removeAllViews();

        for (CollectionTagsData tag : tags) {

            Chip chip = (Chip) activity.getLayoutInflater().inflate(R.layout.item_tag_chip, null);

            chip.setText(tag.getName());
            // The initial checked state is set before the change listener is attached, so the tag
            // is put into selectedTags here rather than through the listener.
            if(checkedTagKeys != null && checkedTagKeys.containsKey(String.valueOf(tag.getId()))){
                chip.setChecked(true);
                selectedTags.put(tag.getId(),tag);
            }else {
                chip.setChecked(false);
            }

            // Each listener captures its own loop tag, so toggling a chip adds or removes only
            // that tag's id.
            chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AppLogger.log(tag.getName() + " checked!");
                        selectedTags.put(tag.getId(), tag);
                    } else {
                        selectedTags.remove(tag.getId());
                    }

                }
            });
            chipGroup.addView(chip);
        }

        /**
         * Prepare popup
         */
        popupWindow.setContentView(content);

        int screenWidth = window.getDecorView().getWidth();
        int screenHeight = window.getDecorView().getHeight();

        int offSetX = 100;

        // Leaves 100 px on each side, so a 1080 px wide decor view gives an 880 px wide popup. The
        // height is half the decor height, so 1920 gives 960.
        int popupWidth = screenWidth - offSetX * 2;
        int popupHeight = (screenHeight) / 2;

        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A background drawable is set so that the outside-touchable setting can dismiss the popup
        // on a touch outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Worked example: an 880 px popup over a 200 px wide anchor gives |880 - 200| / 2 = 340.
        int offsetXFromAnchor = Math.abs(popupWidth - anchorView.getWidth()) / 2;
        // Shifts the popup up by the anchor height plus its own height, so it sits above the
        // anchor instead of below it. For example, a 150 px anchor and a 960 px popup give -1110.
        int offsetYFromAnchor = -(anchorView.getHeight() + (popupHeight));

        popupWindow.showAsDropDown(anchorView, offsetXFromAnchor, offsetYFromAnchor, Gravity.CENTER);


        PopupWindowUtils.fit(popupWindow);
    }

    public CollectionTagsPopupWindow setTagsListener(TagsConfirmListener tagsListener) {
        this.tagsListener = tagsListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is given this listener; the popup is dismissed after the switch
        // in every case.
        switch (v.getId()) {
            case R.id.btnConfirm: {
                tagsListener.onTagsConfirmed(selectedTags);
                break;
            }

        }
        popupWindow.dismiss();
    }
}
