/*
 * Fetches one collection for the preview dialog and fills its views on the main thread.
 * CollectionPreviewDialogFragment posts this runnable on its main handler after a 200 ms delay.
 * run shows progress and requests the collection by collection id and designer id. On success it
 * stores the collection and its like count on the fragment, then sets the texts, the like icon and
 * the cover image. Errors are forwarded to the fragment's main handler.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.response.GetSingleCollectionResponse;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;

class LoadCollectionRunnable implements Runnable {
    /**
     * These are the views looked up in the preview's onViewCreated, so they belong to that one
     * view hierarchy.
     */
    final TextView titleView;
    final TextView contentView;
    final TextView feeView;
    final TextView timeView;
    final TextView likeCountView;
    final TextView boardCountView;
    final TextView discountView;
    final ImageView likeIcon;
    final ImageView coverView;
    final CollectionPreviewDialogFragment fragment;

    LoadCollectionRunnable(CollectionPreviewDialogFragment fragment, TextView title, TextView content1, TextView fee, TextView elapsedTime, TextView likeCount, TextView boardCount, TextView discount, ImageView likeIcon, ImageView imageView) {
        this.fragment = fragment;
        this.titleView = title;
        this.contentView = content1;
        this.feeView = fee;
        this.timeView = elapsedTime;
        this.likeCountView = likeCount;
        this.boardCountView = boardCount;
        this.discountView = discount;
        this.likeIcon = likeIcon;
        this.coverView = imageView;
    }

    @Override
    public void run() {
        fragment.showDefaultProgress();
        LoadCollectionRunnable myRunnable = this;
        CollectionPreviewDialogFragment.getApiService(fragment).getSingleCollection(
                        CollectionPreviewDialogFragment.getCollectionId(fragment),
                        CollectionPreviewDialogFragment.getDesignerId(fragment))
                .map(GetSingleCollectionResponse::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (collection) -> {
                            // Progress is hidden before the isAdded check, so it is cleared even
                            // when the fragment has already been removed; in that case nothing
                            // else is touched.
                            myRunnable.fragment.dismissProgress();
                            if (!myRunnable.fragment.isAdded()) {
                                return;
                            }
                            // Storing collection is what enables onShare, and the stored like
                            // count is the number the like handler adds one to.
                            myRunnable.fragment.collection = collection;
                            CollectionPreviewDialogFragment.setLikeNo(myRunnable.fragment, collection.getLikeNo());
                            myRunnable.titleView.setText(collection.getTitle());
                            myRunnable.contentView.setText(collection.getContent());
                            // Fee and elapsed time go through format strings from resources, and
                            // the discount gets a resource suffix appended.
                            myRunnable.feeView.setText(String.format(myRunnable.fragment.getString(R.string.fee_format), collection.getFee()));
                            myRunnable.timeView.setText(String.format(myRunnable.fragment.getString(R.string.elapsed_time_fmt), collection.getElapsedTime()));
                            myRunnable.likeCountView.setText(String.valueOf(collection.getLikeNo()));
                            myRunnable.boardCountView.setText(String.valueOf(collection.getBoardNo()));
                            myRunnable.discountView.setText(collection.getDiscount() + myRunnable.fragment.getString(R.string.discount_picker_suffix));
                            // The heart is filled when the user already liked the collection and
                            // outlined otherwise.
                            if (collection.isUserLiked()) {
                                myRunnable.likeIcon.setImageResource(R.drawable.ic_love_white);
                            } else {
                                myRunnable.likeIcon.setImageResource(R.drawable.ic_love_white_border);
                            }

                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            myRunnable.fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            // The cover takes the full screen width, and its height is half the
                            // screen height minus the action bar height: a 1920 px tall screen
                            // with a 168 px action bar gives 960 - 168 = 792 px.
                            int maxImgHeight = displayMetrics.heightPixels / 2;
                            int navigationHeight = fragment.getResources().getDimensionPixelSize(R.dimen.actionbar_height);
                            // The size is set before the empty check, so a collection without
                            // images still gets a sized, empty cover.
                            myRunnable.coverView.setLayoutParams(new LinearLayout.LayoutParams(displayMetrics.widthPixels, maxImgHeight - navigationHeight));
                            if (collection.getDesignerImageFile().isEmpty()) {
                                return;
                            }
                            // Only the first image file is shown.
                            DesignerImageFile img = collection.getDesignerImageFile().get(0);
                            Glide.with(myRunnable.fragment.activity)
                                    .load(img.getPath())
                                    .dontAnimate()
                                    .into(myRunnable.coverView);
                        },
                        (throwable) -> {
                            // Load errors reach the main handler the same way delete errors do, as
                            // what 153 with the throwable.
                            Message message = myRunnable.fragment.mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = throwable;
                            myRunnable.fragment.mainHandler.sendMessage(message);
                        });
    }
}
