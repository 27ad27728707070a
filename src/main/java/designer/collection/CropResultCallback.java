/*
 * Handles the cropper result. For a non-empty output path it shows the default progress, uploads
 * the file as image/jpeg and stores the returned image id on the fragment; at the same time it
 * shows the cropped file as the cover. The cover appears whether or not the upload succeeds; only
 * the image id depends on it, and upload errors go to the fragment's mainHandler. It reaches the
 * fragment's private views and service through the package accessors.
 */
package designer.collection;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;

import melmevan.com.ezhairprovider.response.PostCollectionImageResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

class CropResultCallback implements ActivityResultCallback<CropImageView.CropResult> {
    final CollectionEditFragment fragment;

    CropResultCallback(CollectionEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(CropImageView.CropResult result) {
        // A null or empty path ends the callback with no change to the form.
        final String outputUri = result.getUriFilePath(fragment.requireContext(), false);
        if (!TextUtils.isEmpty(outputUri)) {
            // 在 UI 執行緒顯示讀取中
            if (fragment.getActivity() != null) {
                // Posted to the UI thread, where the progress dialog has to be shown.
                fragment.getActivity().runOnUiThread(() -> {
                    fragment.showDefaultProgress();
                });
            }

            File mImageFile = new File(outputUri);

            // 使用 TypedFile 上傳圖片
            String mimeType = "image/jpeg";
            retrofit.mime.TypedFile imageFileUpload = new retrofit.mime.TypedFile(mimeType, mImageFile);

            // 呼叫網路 API
            CollectionEditFragment.getApiService(fragment).collectionImageUpload(imageFileUpload)
                    .map(new Func1<PostCollectionImageResponse, Integer>() {
                        @Override
                        public Integer call(PostCollectionImageResponse response) {
                            // Only the new image's id is kept from the response.
                            return response.getData().getId();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // Stores the id that validateInput and the submit handlers read.
                            fragment.setImageFileId(integer);
                            fragment.dismissProgress();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Message message = fragment.mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = throwable;
                            fragment.mainHandler.sendMessage(message);
                        }
                    });

            // 顯示裁切後的圖片
            Observable.just(mImageFile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imageFile -> {
                        // Swaps the pick button for the cover view and loads the file with Glide's
                        // disk and memory caches skipped, so a new crop written to the same path
                        // is read again rather than taken from cache.
                        CollectionEditFragment.getCoverImage(fragment).setVisibility(View.VISIBLE);
                        CollectionEditFragment.getCoverPickButton(fragment).setVisibility(View.GONE);
                        Glide.with(fragment.activity)
                                .load(imageFile)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(CollectionEditFragment.getCoverImage(fragment));
                    });
        }
    }
}
