/*
 * Connects a PunchActivity to the views inside source. Each required view is looked up by id, cast
 * and stored in the target's fields, and clickable ones get a debouncing listener that calls back
 * into the target. Punch in, punch out, leave and came back pass the clicked view to
 * onViewClicked(View), confirm calls the no-argument onViewClicked, and the record view calls
 * onPunchRecordClicked. unbind reverses this once, clearing fields and listeners; a second call
 * throws.
 */
package melmevan.com.ezhairprovider.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.views.AutoFitTextureView;

public class PunchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private PunchActivity target;

    /**
     * Each clickable view is also kept here, so unbind can remove its listener after the target's
     * fields are cleared.
     */
    private View viewPunchIn;

    private View viewPunchOut;

    private View viewLeave;

    private View viewCameBack;

    private View viewConfirm;

    private View viewPunchRecord;

    public PunchActivity_ViewBinding(final PunchActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here with the quoted field name in the error, so
        // the layout must contain every listed id.
        target.toolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_left_menu, "field 'toolbarMenu'", MaterialMenuView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.stepToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'stepToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_punch_in, "field 'tvPunchIn' and method 'onViewClicked'");
        target.tvPunchIn = Utils.castView(view, R.id.tv_punch_in, "field 'tvPunchIn'", TextView.class);
        viewPunchIn = view;
        // The debouncing listener ignores further clicks until the main thread has run its posted
        // re-enable step, so a fast double tap on a punch button reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_punch_out, "field 'tvPunchOut' and method 'onViewClicked'");
        target.tvPunchOut = Utils.castView(view, R.id.tv_punch_out, "field 'tvPunchOut'", TextView.class);
        viewPunchOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leave, "field 'tvLeave' and method 'onViewClicked'");
        target.tvLeave = Utils.castView(view, R.id.tv_leave, "field 'tvLeave'", TextView.class);
        viewLeave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_came_back, "field 'tvCameBack' and method 'onViewClicked'");
        target.tvCameBack = Utils.castView(view, R.id.tv_came_back, "field 'tvCameBack'", TextView.class);
        viewCameBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The camera preview is bound without a click listener.
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", AutoFitTextureView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Confirm uses the no-argument overload, unlike the four buttons above.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_punch_record, "field 'tvPunchRecord' and method 'onPunchRecordClicked'");
        target.tvPunchRecord = Utils.castView(view, R.id.tv_punch_record, "field 'tvPunchRecord'", TextView.class);
        viewPunchRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPunchRecordClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PunchActivity target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity let go of its views once unbound.
        target.toolbarMenu = null;
        target.toolbarTitle = null;
        target.stepToolbar = null;
        target.tvPunchIn = null;
        target.tvPunchOut = null;
        target.tvLeave = null;
        target.tvCameBack = null;
        target.cameraPreview = null;
        target.tvConfirm = null;
        target.tvPunchRecord = null;

        // Listeners are removed through the saved references because the target's fields are
        // already null.
        viewPunchIn.setOnClickListener(null);
        viewPunchIn = null;
        viewPunchOut.setOnClickListener(null);
        viewPunchOut = null;
        viewLeave.setOnClickListener(null);
        viewLeave = null;
        viewCameBack.setOnClickListener(null);
        viewCameBack = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewPunchRecord.setOnClickListener(null);
        viewPunchRecord = null;
    }
}
