/*
 * Handles the crop screen's result for the store settings dialog. A non-empty cropped file path
 * shows the progress indicator and is sent to the fragment's main handler as message 90987, which
 * uploads it; a null or empty path is ignored.
 */
package melmevan.com.ezhairprovider.dialogs.setting;

import android.os.Message;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;

class CropResultCallback implements ActivityResultCallback<CropImageView.CropResult> {
    final SettingStoreDialogFragment fragment;

    CropResultCallback(SettingStoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(CropImageView.CropResult result) {
        String path = result.getUriFilePath(fragment.requireContext(), false);
        if(!TextUtils.isEmpty(path)) {
            if(fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(() -> fragment.showDefaultProgress());
            }
            // The path travels in obj, and case 90987 of the fragment's handleMessage casts it
            // back to String.
            Message message = fragment.mainHandler.obtainMessage();
            message.what = 90987;
            message.obj = path;
            fragment.mainHandler.sendMessage(message);
        }
    }
}
