/*
 * Copies the membership type id at the chosen spinner position into the fragment's
 * membershipTypeId, reading the fragment's membershipTypes list, which is kept parallel to the
 * spinner's names.
 */
package melmevan.com.ezhairprovider.dialogs.booking;

import logging.AppLogger;

import android.view.View;
import android.widget.AdapterView;

class MembershipTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    final BaseAddCustomerDialogFragment fragment;

    MembershipTypeSelectedListener(BaseAddCustomerDialogFragment base) {
        this.fragment = base;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions outside that list leave membershipTypeId unchanged.
        if (i >= 0 && i < fragment.membershipTypes.size()) {
            int membershipTypeId = fragment.membershipTypes.get(i).getMembershipTypeId();
            AppLogger.log("selected membershipTypeId : " + membershipTypeId);
            fragment.membershipTypeId = membershipTypeId;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
