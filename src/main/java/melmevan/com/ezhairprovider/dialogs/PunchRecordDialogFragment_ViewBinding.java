/*
 * Binder for PunchRecordDialogFragment. It finds the close icon, no-data label, record list and
 * progress bar in the inflated view and assigns them to the fragment's fields. It also routes the
 * close icon's clicks to onIvCloseClicked, and unbind clears all of these.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class PunchRecordDialogFragment_ViewBinding implements Unbinder {
    private PunchRecordDialogFragment target;

    /**
     * Kept separately so unbind can still detach the click listener after the fragment's fields
     * are nulled.
     */
    private View ivCloseView;

    public PunchRecordDialogFragment_ViewBinding(final PunchRecordDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
        target.ivClose = view;
        ivCloseView = view;
        // The debouncing listener filters out rapid repeat taps before calling onIvCloseClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvCloseClicked();
            }
        });
        target.tvNoData = Utils.findRequiredView(source, R.id.punchRecord_tv_noData, "field 'tvNoData'");
        target.punchRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.punchRecord_recyclerView, "field 'punchRecordRecyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PunchRecordDialogFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvNoData = null;
        target.punchRecordRecyclerView = null;
        target.progressBar = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
