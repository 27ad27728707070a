/*
 * Binder for ScanGoodsDetailDialogFragment. It looks up the number picker, the goods ID, name and
 * cost views and the save button, and assigns them to the fragment's fields. Save clicks are
 * routed to onViewClicked. unbind nulls those fields and detaches the click listener.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shawnlin.numberpicker.NumberPicker;

import melmevan.com.ezhairprovider.R;

public class ScanGoodsDetailDialogFragment_ViewBinding implements Unbinder {
    private ScanGoodsDetailDialogFragment target;

    private View saveGoodsView;

    public ScanGoodsDetailDialogFragment_ViewBinding(final ScanGoodsDetailDialogFragment target, View source) {
        this.target = target;

        View view;
        target.numberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'numberPicker'", NumberPicker.class);
        target.tvGoodsId = Utils.findRequiredViewAsType(source, R.id.tv_goods_id, "field 'tvGoodsId'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvGoodsCost = Utils.findRequiredViewAsType(source, R.id.tv_goods_cost, "field 'tvGoodsCost'", TextView.class);
        // The save view is first found as a plain View for the listener, then cast to TextView for
        // the field, so a wrong view type fails with a message naming the field.
        view = Utils.findRequiredView(source, R.id.tv_save_goods, "field 'tvSaveGoods' and method 'onViewClicked'");
        target.tvSaveGoods = Utils.castView(view, R.id.tv_save_goods, "field 'tvSaveGoods'", TextView.class);
        // Kept so unbind can remove the listener after the fragment's fields are cleared.
        saveGoodsView = view;
        // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ScanGoodsDetailDialogFragment target = this.target;
        // Calling unbind a second time throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numberPicker = null;
        target.tvGoodsId = null;
        target.tvGoodsName = null;
        target.tvGoodsCost = null;
        target.tvSaveGoods = null;

        saveGoodsView.setOnClickListener(null);
        saveGoodsView = null;
    }
}
