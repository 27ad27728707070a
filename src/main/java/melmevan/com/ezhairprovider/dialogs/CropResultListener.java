/*
 * Receives a finished image crop and, when it yields a non-empty file path, shows the fragment's
 * progress indicator on the UI thread and posts that path to the fragment's worker handler, tagged
 * with the fragment's pending request code.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Message;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;

class CropResultListener implements ActivityResultCallback<CropImageView.CropResult> {
    final MessageDetailDialogFragment fragment;

    CropResultListener(MessageDetailDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(CropImageView.CropResult result) {
        String url = result.getUriFilePath(fragment.requireContext(), false);
        // TextUtils.isEmpty treats both null and a zero-length path as empty, so nothing is posted
        // and no progress indicator appears in either case.
        if (!TextUtils.isEmpty(url)) {
            if (fragment.getActivity() != null)
                fragment.getActivity().runOnUiThread(() ->
                        fragment.showDefaultProgress());
            Message msg = fragment.workerHandler.obtainMessage();
            // The worker handler tells what to do with the path only by this what code.
            msg.what = MessageDetailDialogFragment.getPendingRequestCode(fragment);
            msg.obj = url;
            fragment.workerHandler.sendMessage(msg);
        }
    }
}
