/*
 * Handles a tap on the edit row of a friend's bottom sheet. It closes the sheet, shows a progress
 * indicator and fetches a fresh copy of that friend's store-customer record. A successful response
 * with data opens QuickManageFriendDialogFragment, with a callback that makes
 * FriendListDialogFragment reload its list once the edit is done. Failures are handed to the
 * fragment's main handler as message 153 with the throwable attached, and the progress indicator
 * is dismissed in both callbacks.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import logging.AppLogger;

import android.os.Message;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import melmevan.com.ezhairprovider.dialogs.QuickManageFriendDialogFragment;
import melmevan.com.ezhairprovider.model.Friend;
import melmevan.com.ezhairprovider.response.GetOneFriendResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class FriendEditClickListener implements View.OnClickListener {

    final FriendListDialogFragment fragment;
    final BottomSheetDialog dialog;
    final Friend friend;

    FriendEditClickListener(FriendListDialogFragment fragment, BottomSheetDialog dialog, Friend friend) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        AppLogger.log("llEditFriendInfo, clicked");

        // The sheet closes first; from here the only feedback is the fragment's progress indicator
        // until the request ends.
        dialog.dismiss();

        fragment.showDefaultProgress();
        NetWorkDataProvider.getInstance().api.getStoreCustomer(friend.getStoreCustomerId()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<GetOneFriendResponse>() {
            @Override
            public void call(GetOneFriendResponse response) {
                fragment.dismissProgress();
                // Progress is cleared even when the fragment is detached, but the dialog is only
                // shown while it is still added, because it needs the fragment's manager. An
                // unsuccessful response or a null data field shows nothing.
                if (fragment.isAdded() && response.isSuccess()) {
                    Friend friendNew = response.getData();
                    if(friendNew == null) {
                        return;
                    }
                    // The fetched record gets the store customer id the list entry used, so the
                    // edit dialog works on the same customer that was tapped.
                    friendNew.setStoreCustomerId(friend.getStoreCustomerId());

                    QuickManageFriendDialogFragment quickManageFriendDialogFragment = new QuickManageFriendDialogFragment(FriendListDialogFragment.refreshCallbackOf(fragment));
                    quickManageFriendDialogFragment.setFriend(friendNew);
                    quickManageFriendDialogFragment.show(fragment.getFragmentManager(), "QuickManageFriendDialogFragment");

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                fragment.dismissProgress();
                if (fragment.isAdded()) {
                    final Message msg = fragment.mainHandler.obtainMessage();
                    msg.what = 153;
                    msg.obj = throwable;
                    fragment.mainHandler.sendMessage(msg);
                }
            }
        });
    }
}
