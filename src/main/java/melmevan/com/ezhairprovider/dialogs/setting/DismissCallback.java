/*
 * Closes the store settings dialog fragment when a dialog's positive button is pressed;
 * showSuccessDialog attaches it to the success message.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import com.afollestad.materialdialogs.MaterialDialog;

class DismissCallback extends MaterialDialog.ButtonCallback {
    final SettingStoreDialogFragment fragment;

    DismissCallback(SettingStoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        fragment.dismiss();
    }
}
