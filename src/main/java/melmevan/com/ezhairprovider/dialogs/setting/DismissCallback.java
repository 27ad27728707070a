package melmevan.com.ezhairprovider.dialogs.setting;

import materialdialog.MaterialDialog;

/**
 * OK button of the save success dialog; it closes the settings fragment.
 */
class DismissCallback extends MaterialDialog.SingleButtonCallback {
    final SettingStoreDialogFragment fragment;

    DismissCallback(SettingStoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(MaterialDialog dialog) {
        fragment.dismiss();
    }
}
