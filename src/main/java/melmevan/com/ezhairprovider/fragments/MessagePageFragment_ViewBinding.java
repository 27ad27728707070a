/*
 * ButterKnife binding for MessagePageFragment: the constructor looks up each annotated view in the
 * inflated layout and checks it against the field's type, and unbind releases them.
 */
package melmevan.com.ezhairprovider.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import melmevan.com.ezhairprovider.R;

public class MessagePageFragment_ViewBinding implements Unbinder {
    private MessagePageFragment target;

    public MessagePageFragment_ViewBinding(MessagePageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing from
        // the layout or the view has a different class, so the layout must contain all seven ids.
        target.emptyWord = Utils.findRequiredViewAsType(source, R.id.empty_booking_hint, "field 'emptyWord'", TextView.class);
        target.sortButton = Utils.findRequiredViewAsType(source, R.id.sortButton, "field 'sortButton'", LinearLayout.class);
        target.sortTypeSelector = Utils.findRequiredViewAsType(source, R.id.sortTypeSelector, "field 'sortTypeSelector'", LinearLayout.class);
        target.sortOrderButton = Utils.findRequiredViewAsType(source, R.id.sortOrder, "field 'sortOrderButton'", FrameLayout.class);
        target.sortText = Utils.findRequiredViewAsType(source, R.id.sortText, "field 'sortText'", TextView.class);
        target.sortIcon = Utils.findRequiredViewAsType(source, R.id.sortIcon, "field 'sortIcon'", ImageView.class);
        target.sortOrderText = Utils.findRequiredViewAsType(source, R.id.sortOrderText, "field 'sortOrderText'", TextView.class);
    }

    @Override
    public void unbind() {
        MessagePageFragment target = this.target;
        // Unbinding twice throws; the target is cleared first, so the second call sees null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object lives on; the
        // fragment must not touch them after this.
        target.emptyWord = null;
        target.sortButton = null;
        target.sortTypeSelector = null;
        target.sortOrderButton = null;
        target.sortText = null;
        target.sortIcon = null;
        target.sortOrderText = null;
    }
}
