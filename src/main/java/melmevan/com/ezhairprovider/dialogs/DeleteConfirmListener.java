/*
 * Handles the buttons of the delete confirmation shown by CollectionPreviewDialogFragment, and
 * deletes the collection through the API when the user confirms.
 */
package melmevan.com.ezhairprovider.dialogs;

import designer.collection.CollectionEditFragment;

import util.AppEventBus;

import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Delete confirmation for CollectionPreviewDialogFragment. onNegative only closes the
 * confirmation, and onPositive deletes the collection.
 */
class DeleteConfirmListener extends MaterialDialog.ButtonCallback {
    final CollectionPreviewDialogFragment fragment;

    DeleteConfirmListener(CollectionPreviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        // The dialog is built with autoDismiss off, so each button has to close it here.
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        dialog.dismiss();
        fragment.showDefaultProgress();

        DeleteConfirmListener myConfModel = this;
        // finallyDo closes the preview once the request ends, whether it succeeded or failed.
        NetWorkDataProvider.getInstance().api.deleteDesignerCollection(CollectionPreviewDialogFragment.getCollectionId(fragment))
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> fragment.dismiss())
                .subscribe(
                    (resp) -> {
                        // On success the progress is hidden and a CollectionUpdatedEvent is posted
                        // on the app event bus for anyone watching collection changes.
                        myConfModel.fragment.dismissProgress();
                        AppEventBus.getInstance().post(new CollectionEditFragment.CollectionUpdatedEvent());
                    }, (e) -> {
                        // Errors go to the fragment's main handler as a message with what 153 and
                        // the throwable, the same form the other error paths here use.
                        Message message = myConfModel.fragment.mainHandler.obtainMessage();
                        message.what = 153;
                        message.obj = e;
                        myConfModel.fragment.mainHandler.sendMessage(message);
                    }
                );
    }
}
