/*
 * Applies FileUploader's progress and outcome for one video upload to the fragment on the UI
 * thread, and skips an event when the fragment has no activity. It carries the file URL issued
 * with the upload endpoint and stores it as the fragment's video URL only on success. On failure
 * it clears that URL, brings the pick button back and shows the error.
 */
package designer.collection;

import util.FileUploader;

import android.view.View;
import android.widget.Toast;

class VideoUploadCallback implements FileUploader.UploadProgressCallback {
    final CollectionEditFragment fragment;
    /**
     * Server address of the uploaded video, taken from the endpoint response's fileUrl.
     */
    final String fileUrl;

    VideoUploadCallback(CollectionEditFragment fragment, String fileUrl) {
        this.fragment = fragment;
        this.fileUrl = fileUrl;
    }

    @Override
    public void onUploadSuccess() {
        // A null activity means the fragment is not attached, so the result is dropped.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                CollectionEditFragment.setVideoUrl(fragment, fileUrl);
                CollectionEditFragment.hideProgress(fragment);
                Toast.makeText(fragment.getContext(), "影片上傳成功", Toast.LENGTH_SHORT).show();
            });
        }
    }

    @Override
    public void onUploadError(String error) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                CollectionEditFragment.hideProgress(fragment);
                CollectionEditFragment.getVideoThumbnail(fragment).setVisibility(View.GONE);
                CollectionEditFragment.getVideoPickButton(fragment).setVisibility(View.VISIBLE);
                // Clearing it stops validateInput from counting the failed upload as media.
                CollectionEditFragment.setVideoUrl(fragment, null);
                fragment.showHintDialog("影片上傳失敗: " + error);
            });
        }
    }

    @Override
    public void onUploadProgress(long totalBytes, long bytesWritten, float progress) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> {
                // The float progress is truncated to an int, e.g. 42.7 becomes 42; the dialog's
                // maximum is 100.
                CollectionEditFragment.showUploadProgress(fragment, "上傳中...", (int) progress);
            });
        }
    }
}
