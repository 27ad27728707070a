/*
 * Builds the main menu popup below an anchor view, forwards each item click to MainMenuListener
 * and then dismisses the popup. The constructor reads the designer's first advance permission
 * template to decide whether the customer management and punch items appear. show inflates and
 * binds the layout, then sets item visibility from those flags, from the anchor's tag and from the
 * designer's group. Finally it displays the popup. setMenuListener must be called before any item
 * is tapped, because onClick calls the listener directly.
 */
package melmevan.com.ezhairprovider.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.CvmsPermissionAdvanceTemplate;
import melmevan.com.ezhairprovider.model.Designer;

/**
 * Helper class providing methods and classes
 * to show main app menu in popup
 */
public class MainPopupWindow implements View.OnClickListener {

    @BindView(R.id.logout) View logout;
    @BindView(R.id.bookingComment)
    View bookingComment;
    @BindView(R.id.qr)
    View qr;
    @BindView(R.id.share)
    View share;
    @BindView(R.id.fashion)
    View fashion;
    @BindView(R.id.report)
    View report;
    @BindView(R.id.customer_management)
    View customer_management;
    @BindView(R.id.punch)
    View punch;
    @BindView(R.id.mainMenuLeave)
    LinearLayout mainMenuLeave;
    @BindView(R.id.newMsgCount)
    TextView newMsgCount;
    @BindView(R.id.udnEventScanQrcode)
    LinearLayout udnEventScanQrcode;

    Activity activity;
    View anchorView;
    PopupWindow popupWindow;
    MainMenuListener menuListener;
    Designer designer;

    /**
     * Both flags default to true, so these items stay visible when the designer is null or has no
     * templates.
     */
    private boolean showDesignerFriends = true;
    private boolean punchEnabled = true;

    public interface MainMenuListener {
        void onLogout(View v);

        void onBookingComment(View v);

        void onQr(View v);

        void onShare(View v);

        void onUdnEventQrScan(View v);

        void onFashion(View v);

        void onLeave(View v);

        void onReport(View v);

        void onCustomerManagementClick(View v);

        void onPunch(View v);
    }



    public MainPopupWindow(Activity activity, View anchorView, Designer designer) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.designer = designer;

        if(designer != null &&
           designer.getCvmsPermissionAdvanceTemplates() != null &&
           designer.getCvmsPermissionAdvanceTemplates().size() > 0
        ){
            // Only the first template in the list is read.
            CvmsPermissionAdvanceTemplate advanceTemplate = designer.getCvmsPermissionAdvanceTemplates().get(0);
            // Boolean.TRUE.equals turns a null permission into false.
            showDesignerFriends = Boolean.TRUE.equals(advanceTemplate.getAllowDisplayDesignerFriends());
            punchEnabled = advanceTemplate.getAllowPunch();
        }
    }

    public void show() {
        popupWindow = new PopupWindow(activity);

        View content = activity.getLayoutInflater().inflate(R.layout.view_main_menu, null);
        ButterKnife.bind(this, content);

        customer_management.setOnClickListener(this);
        fashion.setOnClickListener(this);
        share.setOnClickListener(this);
        report.setOnClickListener(this);
        qr.setOnClickListener(this);
        bookingComment.setOnClickListener(this);
        logout.setOnClickListener(this);
        punch.setOnClickListener(this);
        mainMenuLeave.setOnClickListener(this);
        udnEventScanQrcode.setOnClickListener(this);

        // The anchor's tag is read as a String holding the unread count. "0" hides the badge, and
        // any other string is shown as is.
        String tag = (String) anchorView.getTag();
        if(tag.equals("0")){
            newMsgCount.setVisibility(View.GONE);
        }else {
            newMsgCount.setVisibility(View.VISIBLE);
            newMsgCount.setText((String) anchorView.getTag());
        }
        if(designer != null && designer.getGroupStore() != null){
            // The event QR scan item is shown only when the group id equals 236. Any other id, or
            // a missing designer or group store, hides it.
            if(designer.getGroupStore().getGroupId() == 236){
                udnEventScanQrcode.setVisibility(View.VISIBLE);
            }else{
                udnEventScanQrcode.setVisibility(View.GONE);
            }
        }else{
            udnEventScanQrcode.setVisibility(View.GONE);
        }

        customer_management.setVisibility(showDesignerFriends ? View.VISIBLE : View.GONE);
        if(punchEnabled) {
            punch.setVisibility(View.VISIBLE);
        } else {
            punch.setVisibility(View.GONE);
        }

        /**
         * Prepare popup
         */
        popupWindow.setContentView(content);
        // Both dimensions wrap the menu content, so the popup takes whatever size the layout
        // measures.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // With no offsets, the popup drops down from the anchor's bottom-left corner.
        popupWindow.showAsDropDown(this.anchorView);
    }

    public MainPopupWindow setMenuListener(MainMenuListener menuListener) {
        this.menuListener = menuListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each case passes the clicked view to the listener. An id with no case here still reaches
        // the dismiss below.
        switch (v.getId()) {
            case R.id.logout:
                menuListener.onLogout(v);
                break;
            case R.id.bookingComment:
                menuListener.onBookingComment(v);
                break;
            case R.id.qr:
                menuListener.onQr(v);
                break;
            case R.id.udnEventScanQrcode:
                menuListener.onUdnEventQrScan(v);
                break;
            case R.id.share:
                menuListener.onShare(v);
                break;
            case R.id.fashion:
                menuListener.onFashion(v);
                break;
            case R.id.mainMenuLeave:
                menuListener.onLeave(v);
                break;
            case R.id.report:
                menuListener.onReport(v);
                break;
            case R.id.customer_management: {
                menuListener.onCustomerManagementClick(v);
                break;
            }
            case R.id.punch:
                menuListener.onPunch(v);
                break;
        }
        popupWindow.dismiss();
    }
}
