package melmevan.com.ezhairprovider.dialogs;

import designer.collection.CollectionEditFragment;

import util.AppEventBus;

import android.os.Message;

import d0.f_2;

import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Delete confirmation for CollectionPreviewDialogFragment. b only closes the confirmation, and d
 * deletes the collection.
 */
class DeleteConfirmListener extends f_2.f_3 {
    final CollectionPreviewDialogFragment fragment;

    DeleteConfirmListener(CollectionPreviewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(f_2 dialog) {
        dialog.dismiss();
    }

    @Override
    public void d(f_2 dialog) {
        dialog.dismiss();
        fragment.showDefaultProgress();

        DeleteConfirmListener myConfModel = this;
        // finallyDo closes the preview after both success and error. A CollectionUpdatedEvent is
        // posted only on success.
        NetWorkDataProvider.getInstance().api.deleteDesignerCollection(CollectionPreviewDialogFragment.getCollectionId(fragment))
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> fragment.dismiss())
                .subscribe(
                    (resp) -> {
                        myConfModel.fragment.dismissProgress();
                        AppEventBus.getInstance().post(new CollectionEditFragment.CollectionUpdatedEvent());
                    }, (e) -> {
                        Message message = myConfModel.fragment.mainHandler.obtainMessage();
                        message.what = 153;
                        message.obj = e;
                        myConfModel.fragment.mainHandler.sendMessage(message);
                    }
                );
    }
}
