/*
 * Dialog fragment that creates a new designer collection or, given a non-zero collection id, loads
 * an existing one and updates it. The form collects content, fee, an elapsed-time spinner value, a
 * gender toggle, tags from a popup, and media from three tab panels: a square-cropped cover image,
 * a YouTube link or a short uploaded video. Picked images and videos are uploaded at once, and a
 * typed YouTube link is checked by the server. Only the resulting image id or URL is kept, in
 * imageFileId, mVideoUrl or mInputYoutubeString, which validateInput and the submit handlers read
 * later. Package-level static accessors let CropResultCallback, VideoUploadCallback and
 * SettingsDialogClickListener reach that state. A successful save posts CollectionUpdatedEvent and
 * notifies the optional save listener.
 */
package designer.collection;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;

import util.AppEventBus;
import util.FileUploader;
import util.SessionManager;

import logging.AppLogger;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import androidx.activity.result.contract.ActivityResultContracts;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.canhub.cropper.CropImageView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.DesignerCollection;
import melmevan.com.ezhairprovider.model.DesignerService;
import melmevan.com.ezhairprovider.model.StoreSettingData;
import melmevan.com.ezhairprovider.request.PostCollectionRequest;
import melmevan.com.ezhairprovider.request.PutDesignerCollectionRequest;
import melmevan.com.ezhairprovider.request.VideoUploadEndpointRequest;
import melmevan.com.ezhairprovider.request.YouTubeParserRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.response.CollectionTagsData;
import melmevan.com.ezhairprovider.response.CollectionTagsResponse;
import melmevan.com.ezhairprovider.response.GetSingleCollectionResponse;
import melmevan.com.ezhairprovider.response.YouTubeParserResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;
import melmevan.com.ezhairprovider.views.CollectionTagsPopupWindow;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import permissions.PermissionRequester;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements TagsConfirmListener so the tag popup opened by loadCollectionTags can hand the chosen
 * tags back through onTagsConfirmed.
 */
public class CollectionEditFragment extends BaseDialogFragment implements CollectionTagsPopupWindow.TagsConfirmListener {

    private TextView mTitle;
    private ImageView mVideoImage;
    private TextView mFemale;
    private TextView mMale;
    private EditText mInputYoutubeUrl;
    private ChipGroup mTagsChipGroup;
    private NetWorkDataProvider.MelmeVanProviderService mService;
    /**
     * Server id of the uploaded cover image; 0 means no image, which validateInput treats as
     * missing media.
     */
    private int imageFileId = 0;
    /**
     * 0 selects create mode in onViewCreated; any other value is the collection that is fetched
     * and then updated.
     */
    private int collectionId = 0;
    private int mDesignerId;
    /**
     * Kept in step with the toggle by setGender2: 0 highlights female, any other value highlights
     * male.
     */
    private int gender = 0;
    private View youtubeFragmentView;
    private View videoFragmentView;
    /**
     * Upload progress dialog, separate from the default progress shown by showDefaultProgress;
     * null whenever it is not in use, which tells showProgressMessage to build a new one.
     */
    private MaterialDialog progressDialog2;
    /**
     * Underscore-joined tag ids sent with both requests; set only by onTagsConfirmed.
     */
    private String mSelectedTagsId;
    /**
     * YouTube link the server parser accepted, or the one loaded in edit mode; null or empty when
     * there is none.
     */
    private String mInputYoutubeString;
    /**
     * File URL issued with the upload endpoint; set by VideoUploadCallback only after the upload
     * succeeds.
     */
    private String mVideoUrl;
    /**
     * Tag id as a string mapped to tag name; drives the chips and is passed to the popup as its
     * preselection.
     */
    private Map<String, String> mSelectedTags = new HashMap<>();
    /**
     * Panel shown for tab position 2.
     */
    private View needMoreTab;
    private Button mPickVideoBtn;

    public CollectionEditFragment() {
    }

    /**
     * Registered in a field initializer, which runs before the fragment is created, as
     * activity-result launchers require. The callback checks the length, shows a thumbnail, copies
     * the file to the cache and starts the upload.
     */
    private final ActivityResultLauncher<String> videoPickerLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                // A null Uri means the user left the picker without choosing anything.
                if (uri == null) return;

                // 檢查影片長度限制為 10 秒
                boolean isTooLong = false;
                // If the duration metadata is missing or reading it throws, the length check is
                // skipped and the video is accepted.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(requireContext(), uri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (duration != null) {
                        long durationMs = Long.parseLong(duration);
                        // Example: a reported duration of "12500" is rejected, while "10000"
                        // passes because the test is strictly greater than.
                        if (durationMs > 10_000) { // 10秒 = 10,000 毫秒
                            showHintDialog("所選影片長度超過 10 秒，請重新選擇");
                            isTooLong = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Released in finally so the retriever is freed on every path; an error
                        // while releasing is ignored.
                        retriever.release();
                    } catch (Exception ignored) { }
                }
                if (isTooLong) return;

                // 顯示預覽圖與隱藏選取按鈕
                mVideoImage.setVisibility(View.VISIBLE);
                mPickVideoBtn.setVisibility(View.GONE);
                // The thumbnail is loaded straight from the picked Uri, before the copy and the
                // upload have finished.
                Glide.with(activity).load(uri).centerCrop().into(mVideoImage);

                // 複製影片到快取目錄
                try {
                    // The name is fixed, so each pick overwrites the previous cached copy. The
                    // copy runs on the main thread and finishes before the upload request starts.
                    File cacheFile = new File(requireContext().getCacheDir(), "upload_video.mp4");
                    try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(cacheFile)) {
                        byte[] buffer = new byte[1024];
                        int len;
                        // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                    // 呼叫 API 取得 endpoint 並上傳
                    requestUploadUrl(cacheFile);
                } catch (IOException e) {
                    // 失敗時恢復按鈕顯示
                    mVideoImage.setVisibility(View.GONE);
                    mPickVideoBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "讀取影片失敗", Toast.LENGTH_SHORT).show();
                }
            });

    /**
     * The MIME filter limits the system picker to video content; the chosen Uri arrives in
     * videoPickerLauncher.
     */
    private void pickVideo() {
        videoPickerLauncher.launch("video/*");
    }

    /**
     * Joins the tag ids with underscores in HashMap iteration order, so keys 3 and 7 give "3_7" or
     * "7_3". The last character is cut off to drop the trailing separator. Null or empty input
     * returns early, before that cut could run on an empty builder.
     */
    private String buildTagIdString(HashMap<Integer, CollectionTagsData> tags) {
        StringBuilder stringBuilder = new StringBuilder("");

        if (tags == null || tags.size() <= 0) {
            return "";
        }
        for (Map.Entry<Integer, CollectionTagsData> entry : tags.entrySet()) {
            stringBuilder.append(entry.getKey().toString());
            stringBuilder.append("_");
        }

        String fixedId = stringBuilder.toString();
        fixedId = fixedId.substring(0, fixedId.length() - 1);
        return fixedId;
    }

    /**
     * Same joining as buildTagIdString, but with tag names and commas, e.g. "Short,Curly";
     * onTagsConfirmed only logs the result.
     */
    private String buildTagNameString(HashMap<Integer, CollectionTagsData> tags) {

        StringBuilder stringBuilder = new StringBuilder("");
        if (tags == null || tags.size() <= 0) {
            return "";
        }
        for (Map.Entry<Integer, CollectionTagsData> entry : tags.entrySet()) {
            stringBuilder.append(entry.getValue().getName());
            stringBuilder.append(",");
        }

        String fixedString = stringBuilder.toString();
        fixedString = fixedString.substring(0, fixedString.length() - 1);
        return fixedString;
    }

    /**
     * Opens the tag popup through openTagPicker.
     */
    private ImageView mTagPickBtn;

    /**
     * Fetches the tags for the session's service type on an io thread. Back on the main thread it
     * opens CollectionTagsPopupWindow anchored to the submit button with the current selection.
     * The popup opens only for a successful, non-empty response.
     */
    private void loadCollectionTags() {
        showDefaultProgress();
        mService.getCollectionTags(dataManager.getServiceTypeId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectionTagsResponse>() {
                    @Override
                    public void call(CollectionTagsResponse response) {
                        dismissProgress();
                        AppLogger.log(response.toString());
                        if (response.isSuccess() && response.getData().size() > 0) {
                            new CollectionTagsPopupWindow(getActivity(), getSubmitButton(CollectionEditFragment.this),
                                    response.getData(), getSelectedTags(CollectionEditFragment.this))
                                    .setTagsListener(CollectionEditFragment.this)
                                    .show();
                        }
                    }
                }, throwable -> {
                    // Errors go to mainHandler as message 153 carrying the throwable, the error
                    // route used by most requests in this fragment.
                    dismissProgress();
                    Message message = mainHandler.obtainMessage();
                    message.what = 153;
                    message.obj = throwable;
                    mainHandler.sendMessage(message);
                });
    }

    /**
     * Restyles both toggles so the chosen one gets white text and the other grey, then stores the
     * value. 0 highlights female and any other value male, matching the click handlers in
     * onViewCreated, where male sends 1 and female sends 0.
     */
    private void setGender2(int gender) {
        if (gender == 0) {
            mMale.setTextColor(Color.parseColor("#888888"));
            mMale.setBackgroundResource(2131230824);
            mFemale.setTextColor(Color.parseColor("#FFFFFF"));
            mFemale.setBackgroundResource(2131230830);

        } else {
            mMale.setTextColor(Color.parseColor("#FFFFFF"));
            mMale.setBackgroundResource(2131230830);
            mFemale.setTextColor(Color.parseColor("#888888"));
            mFemale.setBackgroundResource(2131230824);
        }
        this.gender = gender;
    }

    private Button mSubmitButton;

    /**
     * Nulls the field even when the dialog was already hidden, so the next showProgressMessage
     * builds a fresh dialog.
     */
    private void dismissProgress2() {
        if (progressDialog2 != null && progressDialog2.isShowing()) {
            progressDialog2.dismiss();
        }

        progressDialog2 = null;
    }

    /**
     * Replaces any earlier preview with a new WebView that fills the frame. It renders the iframe
     * markup returned by the server inside a full-height body centred with flexbox.
     */
    private void loadYoutubeIframe(String iframeString) {
        mYoutubePreviewFrame.removeAllViews();
        mYoutubePreviewFrame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        WebView webView = new WebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        mYoutubePreviewFrame.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.logWithTag("", "shouldOverrideUrlLoading: " + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.resumeTimers();

        String videoId = iframeString;
        String htmlString = "<html><body style='display: flex; justify-content: center; align-items: center; height: 100vh; margin: 0;'>"
                + videoId + "</body></html>";

        // The HTML string itself is the page content; no base URL is set.
        webView.loadData(htmlString, "text/html", "UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Passing 0 opens the form in create mode, because onViewCreated loads a collection only for a
     * non-zero id.
     */
    public static CollectionEditFragment newInstance(int collectionId) {
        Bundle args = new Bundle();
        args.putInt("collection_id", collectionId);
        CollectionEditFragment fragment = new CollectionEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FrameLayout mYoutubePreviewFrame;
    /**
     * Opens this app's system details page, where the user can grant a permission after choosing
     * not to be asked again.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
    /**
     * Shows the default progress and returns the create call; the request runs when the caller
     * subscribes, and the caller must dismiss the progress.
     */
    private Observable<BaseResponse> postCollection(PostCollectionRequest request) {
        showDefaultProgress();
        return mService.postDesignerCollection(request);
    }

    /**
     * Empty marker posted on AppEventBus after a successful create or update, so subscribers learn
     * that a collection changed.
     */
    public static class CollectionUpdatedEvent {

    }

    /**
     * Shows one of the three panels by tab position: 0 the uploaded video, 1 the YouTube link, 2
     * needMoreTab. Switching tabs leaves media chosen in the other tabs in place.
     */
    private void showTabPanel(TabLayout.Tab tab) {
        int position = tab.getPosition();

        switch (position) {
            case 0:
                videoFragmentView.setVisibility(View.VISIBLE);
                youtubeFragmentView.setVisibility(View.GONE);
                needMoreTab.setVisibility(View.GONE);
                break;

            case 1:
                videoFragmentView.setVisibility(View.GONE);
                youtubeFragmentView.setVisibility(View.VISIBLE);
                needMoreTab.setVisibility(View.GONE);
                break;

            case 2:
                videoFragmentView.setVisibility(View.GONE);
                youtubeFragmentView.setVisibility(View.GONE);
                needMoreTab.setVisibility(View.VISIBLE);
                break;

            // Reached only if the layout has a tab beyond the three positions handled here.
            default:
                Toast.makeText(getContext(), "你漏加tab view 囉", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void processYoutubeUrl(String url) {
        if (url != null && url.startsWith("https://")) {
            YouTubeParserRequest request = new YouTubeParserRequest(url);
            mService.getYouTubeIframe(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<YouTubeParserResponse>() {
                        @Override
                        public void call(YouTubeParserResponse response) {
                            // Drops a reply when the field has changed since its request, so a
                            // slow reply for an older text cannot override a newer one. Example:
                            // typing a URL and then one more character fires two requests, and the
                            // reply for the shorter text is ignored.
                            if (!url.equals(mInputYoutubeUrl.getText().toString())) {
                                return;
                            }
                            if (response.isSuccess()) {
                                AppLogger.log("processWebUrl() called with: url = [" + url + "], response : " + response.getIframeCode());
                                showYoutubePreview(CollectionEditFragment.this, response.getIframeCode());
                                // A link counts as accepted only once the server has returned an
                                // iframe for it.
                                CollectionEditFragment.this.mInputYoutubeString = url;
                            } else {
                                // A rejected link clears the accepted value and the preview, so
                                // validateInput no longer counts it.
                                CollectionEditFragment.this.mInputYoutubeString = null;
                                AppLogger.log("Process url failed: " + response.toString());
                                getYoutubePreviewFrame(CollectionEditFragment.this).removeAllViews();
                                getYoutubePreviewFrame(CollectionEditFragment.this)
                                        .measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                            }
                        }
                    }, throwable -> AppLogger.log("Process url failed: " + throwable));
        } else {
            AppLogger.log("processWebUrl() called with: url = [" + url + "]");
        }
    }

    /**
     * Rebuilds the chip group from scratch. Each chip is checked and not clickable, so tags can be
     * changed only through the popup.
     */
    private void showSelectedTags(Map<String, String> tags) {
        mTagsChipGroup.removeAllViews();
        for (Map.Entry<String, String> entry : tags.entrySet()) {
            Chip chip = (Chip) getLayoutInflater().inflate(2131493179, null);
            String key = entry.getKey();
            chip.setText(entry.getValue());
            chip.setChecked(true);
            chip.setClickable(false);
            mTagsChipGroup.addView(chip);
        }
    }

    /**
     * The first call builds a non-cancelable dialog with a maximum of 100 that starts at 0. Later
     * calls update the text and progress, and show the dialog again if it is hidden. It stays up
     * until dismissProgress2 runs.
     */
    private void showProgressMessage(String message, int progress) {
        if (progressDialog2 == null) {
            progressDialog2 = new MaterialDialog.Builder(activity)
                    .title("上傳影片")
                    .content(message)
                    .progress(false, 100, false)
                    .cancelable(false)
                    .show();
        } else {
            progressDialog2.setContent(message);
            progressDialog2.setProgress(progress);
            if(!progressDialog2.isShowing()){
                progressDialog2.show();
            }
        }
    }

    /**
     * VideoUploadCallback keeps videoFileName so that it becomes mVideoUrl once the upload
     * succeeds.
     */
    private void uploadVideoFile(String uploadUrl, File videoFile, String videoFileName) {

        FileUploader.upload(uploadUrl, videoFile, new VideoUploadCallback(this, videoFileName));
    }
    // 向後端請求上傳網址的函式
    private void requestUploadUrl(File videoFile) {
        // Two steps: ask the server for an upload URL for this designer, then send the file there.
        // The response's fileUrl is the address later saved with the collection.
        showProgressMessage("準備上傳...",0);


        VideoUploadEndpointRequest request = new VideoUploadEndpointRequest(mDesignerId);

        mService.getVideoUploadEndpoint(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // On a failed or empty response the dialog closes and the pick button comes
                    // back, so the user can pick again.
                    if (response.isSuccess() && response.data != null) {
                        String uploadUrl = response.data.uploadUrl;
                        String videoFileName = response.data.fileUrl;
                        uploadVideoFile(uploadUrl,videoFile,videoFileName);
                    } else {
                        dismissProgress2();
                        mVideoImage.setVisibility(View.GONE);
                        mPickVideoBtn.setVisibility(View.VISIBLE);
                        showHintDialog("獲取上傳地址失敗，請重試");
                    }
                }, throwable -> {
                    // The same UI reset on error, followed by the shared error message.
                    dismissProgress2();
                    mVideoImage.setVisibility(View.GONE);
                    mPickVideoBtn.setVisibility(View.VISIBLE);
                    Message message = mainHandler.obtainMessage();
                    message.what = 153;
                    message.obj = throwable;
                    mainHandler.sendMessage(message);
                });
    }

    /**
     * Checks media, then content, then fee, stopping at the first problem and showing its hint.
     * Media passes if a cover image id, an accepted YouTube link or a video URL is set. Content
     * and fee only need to be non-empty, so a fee of "0" passes.
     */
    private boolean validateInput(String content, String fee) {
        if (imageFileId == 0) {
            if(TextUtils.isEmpty(mInputYoutubeString) && TextUtils.isEmpty(mVideoUrl)) {
                showHintDialog(getString(2131755130));
                return false;
            }
        }

        if (content.equals("")) {
            showHintDialog(getString(2131755125));
            return false;
        }

        if (fee.equals("")) {
            showHintDialog(getString(2131755137));
            return false;
        }
        return true;
    }

    private ImageView mCoverImage;

    private Button mCoverPickButton;

    // 供同套件的回呼類別存取本類別的私有成員
    static Button getSubmitButton(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mSubmitButton;
    }

    static ImageView getCoverImage(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mCoverImage;
    }

    static Button getCoverPickButton(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mCoverPickButton;
    }

    static EditText getYoutubeInput(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mInputYoutubeUrl;
    }

    /**
     * Returns the field itself, so the popup receives the live selection map.
     */
    static Map getSelectedTags(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mSelectedTags;
    }

    static ImageView getVideoThumbnail(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mVideoImage;
    }

    static NetWorkDataProvider.MelmeVanProviderService getApiService(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mService;
    }

    static Button getVideoPickButton(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mPickVideoBtn;
    }

    static FrameLayout getYoutubePreviewFrame(CollectionEditFragment collectionEditFragment) {
        return collectionEditFragment.mYoutubePreviewFrame;
    }

    static void setYoutubeUrl(CollectionEditFragment collectionEditFragment, String s) {
        collectionEditFragment.mInputYoutubeString = s;
    }

    static void setVideoUrl(CollectionEditFragment collectionEditFragment, String s) {
        collectionEditFragment.mVideoUrl = s;
    }

    static void openTagPicker(CollectionEditFragment collectionEditFragment) {
        collectionEditFragment.loadCollectionTags();
    }

    /**
     * Closes only the upload dialog; the default progress is not touched.
     */
    static void hideProgress(CollectionEditFragment collectionEditFragment) {
        collectionEditFragment.dismissProgress2();
    }

    static void showYoutubePreview(CollectionEditFragment collectionEditFragment, String string) {
        collectionEditFragment.loadYoutubeIframe(string);
    }

    static void openAppSettingsAction(CollectionEditFragment collectionEditFragment) {
        collectionEditFragment.openAppSettings();
    }

    static void onTabSelected(CollectionEditFragment collectionEditFragment, TabLayout.Tab tab) {
        collectionEditFragment.showTabPanel(tab);
    }

    static void onYoutubeUrlChanged(CollectionEditFragment collectionEditFragment, String s) {
        collectionEditFragment.processYoutubeUrl(s);
    }

    static void showUploadProgress(CollectionEditFragment collectionEditFragment, String s, int i) {
        collectionEditFragment.showProgressMessage(s, i);
    }

    /**
     * Crop results go to CropResultCallback, which uploads the image and shows it as the cover.
     */
    private final ActivityResultLauncher<CropImageContractOptions> imagePickerLauncher =
            registerForActivityResult(new CropImageContract(), new CropResultCallback(this));

    /**
     * Asks for READ_MEDIA_IMAGES first. When it is granted, the cropper opens with guidelines, a
     * fixed 1:1 ratio, no rotation and auto zoom. When a rationale is due, a hint is shown;
     * otherwise a dialog offers the settings page.
     */
    private void pickImage() {
        new PermissionRequester(getActivity())
                .request(Manifest.permission.READ_MEDIA_IMAGES)
                .onResult(result -> {
                    if (result.granted) {
                        CropImageOptions cropOptions = new CropImageOptions();
                        cropOptions.guidelines = CropImageView.Guidelines.ON;
                        cropOptions.fixAspectRatio = true;
                        cropOptions.aspectRatioX = 1;
                        cropOptions.aspectRatioY = 1;
                        cropOptions.allowRotation = false;
                        cropOptions.autoZoomEnabled = true;

                        CropImageContractOptions imagePickRequest = new CropImageContractOptions(null, cropOptions);
                        imagePickerLauncher.launch(imagePickRequest);
                    } else if (result.rationale) {
                        // 顯示解釋對話框
                        showHintDialog("缺少讀取照片權限，請同意權限請求");
                    } else {
                        // 使用者選擇「不再詢問」
                        new AlertDialog.Builder(getContext())
                                .setTitle("權限無法取得")
                                .setMessage("請開啟設定頁面，並授予APP讀取照片之權限")
                                .setPositiveButton("開啟設定頁面", new SettingsDialogClickListener(this))
                                .setNegativeButton("取消", null)
                                .show();
                    }
                });
    }

    /**
     * Called by CropResultCallback after a successful upload; any non-zero id satisfies the media
     * check in validateInput.
     */
    public void setImageFileId(int imageFileId) {
        this.imageFileId = imageFileId;
    }

    private CollectionDialogListener saveListener;

    /**
     * Optional; when it is null, the notification after saving is skipped.
     */
    public void setSaveListener(CollectionDialogListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Gets the API service and session before any view exists. It reads collection_id, which stays
     * 0 when there are no arguments, and caches the designer id used by the fetch, create and
     * upload-endpoint requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131820825);

        mService = NetWorkDataProvider.getInstance().api;
        dataManager = SessionManager.getInstance();
        if (getArguments() != null) {
            collectionId = getArguments().getInt("collection_id");
        }

        mDesignerId = dataManager.getDesigner().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492949, container, false);
    }

    /**
     * Binds the views, starts on the video panel, applies the default gender and wires the
     * pickers. For a non-zero collectionId it fetches the collection and sets the update handler
     * only after it loads; otherwise it sets the create handler at once. The YouTube field is
     * bound last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView mClose = view.findViewById(R.id.close);
        mClose.setState(MaterialMenuDrawable.IconState.ARROW);
        mClose.setOnClickListener(v -> dismiss());

        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        youtubeFragmentView = view.findViewById(R.id.youtube_fragment);
        needMoreTab = view.findViewById(R.id.fragment);
        videoFragmentView = view.findViewById(R.id.fragment_container);

        // Matches tab position 0 before any tab event fires.
        videoFragmentView.setVisibility(View.VISIBLE);
        youtubeFragmentView.setVisibility(View.GONE);
        needMoreTab.setVisibility(View.GONE);

        mTagsChipGroup = view.findViewById(R.id.collection_tags_group);
        mTagsChipGroup.removeAllViews();

        mTitle = view.findViewById(R.id.title);
        // Title for create mode; replaced below when editing.
        mTitle.setText("新增作品集");

        mYoutubePreviewFrame = view.findViewById(R.id.collection_youtube_iframe_frame);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CollectionEditFragment.onTabSelected(CollectionEditFragment.this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        mCoverImage = view.findViewById(R.id.cover);
        mCoverImage.setOnClickListener(v -> pickImage());

        EditText mContent = view.findViewById(R.id.content);
        EditText mFee = view.findViewById(R.id.fee);

        // Spinner entries come from DesignerService.TIME_GAP; both submit handlers parse the
        // chosen entry as an int.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, DesignerService.TIME_GAP);

        Spinner mTime = view.findViewById(R.id.time);
        mTime.setAdapter(adapter);

        mMale = view.findViewById(R.id.male);
        mFemale = view.findViewById(R.id.female);

        mMale.setOnClickListener(v -> setGender2(1));
        mFemale.setOnClickListener(v -> setGender2(0));

        // Default gender is 0 (female) when the store settings ask for it, otherwise 1; an edited
        // collection overrides this once loaded.
        StoreSettingData storeSettingData = dataManager.getStoreSettings();
        if (storeSettingData != null && storeSettingData.isDefaultGenderFemale()) {
            setGender2(0);
        } else {
            setGender2(1);
        }

        mCoverPickButton = view.findViewById(R.id.pick_image);
        mCoverPickButton.setOnClickListener(v -> pickImage());

        mPickVideoBtn = view.findViewById(R.id.pick_video);
        mPickVideoBtn.setOnClickListener(v -> pickVideo());

        mVideoImage = view.findViewById(R.id.video);
        mVideoImage.setOnClickListener(v -> pickVideo());

        mSubmitButton = view.findViewById(R.id.sure_submit);

        // Edit mode: the cover view replaces the pick button up front. The submit button has no
        // handler until the fetch succeeds, so clicks before the data arrives do nothing.
        if (collectionId != 0) {
            mTitle.setText("修改作品集");
            mCoverImage.setVisibility(View.VISIBLE);
            mCoverPickButton.setVisibility(View.GONE);

            showDefaultProgress();
            // The response is unwrapped to its DesignerCollection and handled on the main thread
            // after onViewCreated has returned, so mInputYoutubeUrl is already bound when the
            // callback uses it.
            mService.getSingleCollection(collectionId, mDesignerId)
                    .map(new Func1<GetSingleCollectionResponse, DesignerCollection>() {
                        @Override
                        public DesignerCollection call(GetSingleCollectionResponse getSingleCollectionResponse) {
                            return getSingleCollectionResponse.getData();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(collection -> {
                        dismissProgress();
                        mContent.setText(collection.getContent());
                        // The fee is cast to int for display, e.g. 350.0 shows as "350".
                        mFee.setText(String.valueOf((int) collection.getFee()));
                        // Finds the spinner entry equal to the stored elapsed time as a string,
                        // e.g. 30 selects "30".
                        int pos = adapter.getPosition(String.valueOf(collection.getElapsedTime()));
                        mTime.setSelection(pos);

                        setGender2(collection.getGender());
                        if (collection.getDesignerImageFile() != null && !collection.getDesignerImageFile().isEmpty()) {
                            // Only the first image file is used; its id lets validateInput pass
                            // without picking new media.
                            imageFileId = collection.getDesignerImageFile().get(0).getId();
                            Glide.with(activity)
                                    .load(collection.getDesignerImageFile().get(0).getPath())
                                    .centerCrop()
                                    .into(mCoverImage);
                        }

                        mInputYoutubeString = collection.getYoutubeUrl();
                        mVideoUrl = collection.getVideoUrl();
                        if (!TextUtils.isEmpty(mInputYoutubeString)) {
                            // Setting the text fires the TextWatcher, which sends the link to the
                            // parser and shows its preview.
                            mInputYoutubeUrl.setText(mInputYoutubeString);
                            if (tabLayout.getTabAt(1) != null) {
                                tabLayout.getTabAt(1).select();
                            }
                        }

                        // Selected after the YouTube tab, so when both links exist the video tab
                        // is the one shown.
                        if (!TextUtils.isEmpty(mVideoUrl) && tabLayout.getTabAt(0) != null) {
                            tabLayout.getTabAt(0).select();
                        }
                        if (collection.getCollectionsTags() != null && !collection.getCollectionsTags().isEmpty()) {
                            // Takes the server's id-to-name map as the current selection and shows
                            // it as chips, so the popup opens with these tags preselected.
                            mSelectedTags = collection.getCollectionsTags();
                            StringBuilder builder = new StringBuilder();
                            for (Map.Entry<String, String> entry : collection.getCollectionsTags().entrySet()) {
                                builder.append(entry.getValue());
                                builder.append(",");
                            }
                            if (builder.length() > 0) {
                                builder.setLength(builder.length() - 1);
                            }
                            showSelectedTags(collection.getCollectionsTags());
                        }

                        mSubmitButton.setOnClickListener(v -> {
                            String content = mContent.getText().toString();
                            String fee = mFee.getText().toString();
                            // Spinner entries are numeric strings, parsed here to minutes or
                            // whatever unit TIME_GAP uses.
                            int time = Integer.valueOf(mTime.getSelectedItem().toString());

                            if (validateInput(content, fee)) {
                                showDefaultProgress();

                                PutDesignerCollectionRequest request = new PutDesignerCollectionRequest();
                                request.setContent(content)
                                        .setElapsedTime(time)
                                        .setMoney(Integer.valueOf(fee))
                                        .setDiscount(0f)
                                        .setCollectionCategoryId(1)
                                        .setCollectionsTagIds(mSelectedTagsId)
                                        .setGender(gender);
                                // When a video URL exists, only it is sent; otherwise the YouTube
                                // link and cover image id are each sent if present.
                                if (!TextUtils.isEmpty(mVideoUrl)) {
                                    request.setVideoUrl(mVideoUrl);
                                } else {
                                    if (!TextUtils.isEmpty(mInputYoutubeString)) {
                                        request.setYoutubeUrl(mInputYoutubeString);
                                    }
                                    if (imageFileId != 0) {
                                        request.setDesignerImageFileId(imageFileId);
                                    }
                                }
                                // On success the dialog closes, the progress is dismissed, the
                                // update event is posted and the listener is told. On error only
                                // the shared error message is sent and the form stays open.
                                mService.putDesignerCollection(collectionId, request)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(r -> {
                                            dismiss();
                                            dismissProgress();
                                            AppEventBus.getInstance().post(new CollectionUpdatedEvent());
                                            if (saveListener != null) {
                                                saveListener.onCollectionSaved();
                                            }
                                        }, throwable -> {
                                            Message message = mainHandler.obtainMessage();
                                            message.what = 153;
                                            message.obj = throwable;
                                            mainHandler.sendMessage(message);
                                        });
                            }
                        });

                    }, throwable -> {
                        Message message = mainHandler.obtainMessage();
                        message.what = 153;
                        message.obj = throwable;
                        mainHandler.sendMessage(message);
                    });
        } else {
            mSubmitButton.setOnClickListener(v -> {
                String content = mContent.getText().toString();
                String fee = mFee.getText().toString();
                int time = Integer.valueOf(mTime.getSelectedItem().toString());

                if (validateInput(content, fee)) {
                    // Every media value that is present is sent, unlike the update path, which
                    // sends only the video URL when there is one.
                    PostCollectionRequest request = new PostCollectionRequest();
                    request.setDesignerId(mDesignerId)
                            .setContent(content)
                            .setElapsedTime(time)
                            .setFee(Integer.valueOf(fee))
                            .setGender(gender)
                            .setDesignerCollectionCategoryId(1)
                            .setDiscount(0f)
                            .setCollectionsTagIds(mSelectedTagsId);
                    if (!TextUtils.isEmpty(mInputYoutubeString)) {
                        request.setYoutubeUrl(mInputYoutubeString);
                    }
                    if (!TextUtils.isEmpty(mVideoUrl)) {
                        request.setVideoUrl(mVideoUrl);
                    }
                    if (imageFileId != 0) {
                        request.setDesignerImageFileId(imageFileId);
                    }

                    // finallyDo closes the dialog after both success and error.
                    postCollection(request)
                            .observeOn(AndroidSchedulers.mainThread())
                            .finallyDo(() -> {
                                dismiss();
                            })
                            .subscribe(r -> {
                                dismissProgress();
                                AppEventBus.getInstance().post(new CollectionUpdatedEvent());
                                if (saveListener != null) {
                                    saveListener.onCollectionSaved();
                                }
                            }, throwable -> {
                                Message message = mainHandler.obtainMessage();
                                message.what = 153;
                                message.obj = throwable;
                                mainHandler.sendMessage(message);
                            });
                }
            });
        }

        mTagPickBtn = view.findViewById(R.id.edit_tags);
        mTagPickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTagPicker(CollectionEditFragment.this);
            }
        });

        mInputYoutubeUrl = view.findViewById(R.id.collection_youtube_url_input);
        // Only afterTextChanged acts. It hands the full text to processYoutubeUrl and, when the
        // field is emptied, clears the accepted link and the preview.
        mInputYoutubeUrl.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String url = getYoutubeInput(CollectionEditFragment.this).getText().toString();
                onYoutubeUrlChanged(CollectionEditFragment.this, url);
                if (TextUtils.isEmpty(url)) {
                    setYoutubeUrl(CollectionEditFragment.this, null);
                    getYoutubePreviewFrame(CollectionEditFragment.this).removeAllViews();
                    getYoutubePreviewFrame(CollectionEditFragment.this)
                            .measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                }
            }
        });
    }

    /**
     * Replaces the whole selection. It stores the underscore id string for requests, rebuilds
     * mSelectedTags with string keys, so {5: Curly} becomes {"5": "Curly"}, and redraws the chips.
     */
    @Override
    public void onTagsConfirmed(HashMap<Integer, CollectionTagsData> tags) {
        mSelectedTagsId = buildTagIdString(tags);
        String selectedTagsString = buildTagNameString(tags);
        mSelectedTags.clear();
        for (Map.Entry<Integer, CollectionTagsData> entry : tags.entrySet()) {
            mSelectedTags.put(String.valueOf(entry.getKey()), entry.getValue().getName());
        }

        AppLogger.log("onCollectionTagsConfirmed() called with: mSelectedTagsId = [" + mSelectedTagsId + "], selectedTagsString : " + selectedTagsString);
        showSelectedTags(mSelectedTags);
    }

}
