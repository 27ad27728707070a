/*
 * show() builds the popup anew each time it is called. It adds one inflated text row per
 * StoreKeywordData, wires each row to the listener, then sizes and places the window against the
 * EditText and hands it to PopupWindowUtils.fit. The click handlers read the listener field when
 * tapped, so it may be set before or after show().
 */
package melmevan.com.ezhairprovider.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.StoreKeywordData;

import java.util.List;

import util.PopupWindowUtils;

/**
 * Popup over the comment field listing the store's keywords; each tap reports one keyword, and the
 * popup stays open so several can be picked. A touch outside closes it.
 */
public class StoreKeywordsPopupWindow {

    public interface KeywordSelectListener {
        void onKeywordSelected(String keyword);
    }

    Activity activity;
    EditText anchorView;
    PopupWindow popupWindow;
    List<StoreKeywordData> keywords;
    KeywordSelectListener keywordListener;

    public StoreKeywordsPopupWindow(Activity activity, EditText anchorView, List<StoreKeywordData> keywords) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.keywords = keywords;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public StoreKeywordsPopupWindow setOnKeywordSelectListener(KeywordSelectListener listener) {
        this.keywordListener = listener;
        return this;
    }

    public void show() {
        popupWindow = new PopupWindow(activity);
        Window window = activity.getWindow();

        View content = activity.getLayoutInflater().inflate(R.layout.popup_store_keywords, null);
        LinearLayout keywordList = content.findViewById(R.id.llStoreKeywords);
        for (final StoreKeywordData keyword : keywords) {
            TextView item = (TextView) activity.getLayoutInflater().inflate(R.layout.item_store_keyword, keywordList, false);
            item.setText(keyword.getString());
            item.setOnClickListener(v -> {
                // With no listener set, a tap does nothing and the popup stays open.
                if (keywordListener != null) {
                    keywordListener.onKeywordSelected(keyword.getString());
                }
            });
            keywordList.addView(item);
        }

        popupWindow.setContentView(content);
        // As wide as the comment field and at most half the window high, above the field.
        int popupHeight = window.getDecorView().getHeight() / 2;
        // Before the field is laid out its width is 0; the popup then wraps its content instead of
        // getting zero width.
        popupWindow.setWidth(anchorView.getWidth() > 0 ? anchorView.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(popupHeight > 0 ? popupHeight : LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // showAsDropDown puts the popup's top at the field's bottom. Moving it up by the field
        // height plus the popup height puts its bottom at the field's top. For example, a 1600 px
        // window and a 120 px field give popupHeight 800 and a y offset of -920.
        popupWindow.showAsDropDown(anchorView, 0, -(anchorView.getHeight() + popupHeight), Gravity.START);

        PopupWindowUtils.fit(popupWindow);
    }
}
