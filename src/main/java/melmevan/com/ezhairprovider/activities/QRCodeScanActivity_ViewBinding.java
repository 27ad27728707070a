/*
 * Binds a QRCodeScanActivity's two mode radio buttons into its fields and routes their clicks,
 * through debouncing listeners, to onViewClicked(View). unbind clears the fields and listeners and
 * throws if called twice.
 */
package melmevan.com.ezhairprovider.activities;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class QRCodeScanActivity_ViewBinding implements Unbinder {
    private QRCodeScanActivity target;

    /**
     * Kept so unbind can remove the listener after the target's fields are nulled.
     */
    private View viewGoodsScan;

    private View viewAddonServiceScan;

    public QRCodeScanActivity_ViewBinding(final QRCodeScanActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted field name if the layout lacks this id, and castView fails if the
        // view is not a RadioButton.
        view = Utils.findRequiredView(source, R.id.rb_goods_scan, "field 'rbGoodsScan' and method 'onViewClicked'");
        target.rbGoodsScan = Utils.castView(view, R.id.rb_goods_scan, "field 'rbGoodsScan'", RadioButton.class);
        viewGoodsScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_addon_service_scan, "field 'rbAddonServiceScan' and method 'onViewClicked'");
        target.rbAddonServiceScan = Utils.castView(view, R.id.rb_addon_service_scan, "field 'rbAddonServiceScan'", RadioButton.class);
        viewAddonServiceScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        QRCodeScanActivity target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbGoodsScan = null;
        target.rbAddonServiceScan = null;

        viewGoodsScan.setOnClickListener(null);
        viewGoodsScan = null;
        viewAddonServiceScan.setOnClickListener(null);
        viewAddonServiceScan = null;
    }
}
