/*
 * Positive-button listener for the permission dialog in pickImage; a click opens the app's
 * settings page through the fragment.
 */
package designer.collection;

import android.content.DialogInterface;

class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    final CollectionEditFragment fragment;

    SettingsDialogClickListener(CollectionEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CollectionEditFragment.openAppSettingsAction(fragment);
    }
}
