/*
 * Shows one designer collection full-screen and offers share, edit, delete, like and comment
 * actions on it. onCreate reads the collection id from the arguments and the designer id from the
 * session. onViewCreated wires the buttons and posts a LoadCollectionRunnable, which fetches the
 * collection, fills the views, and stores the collection and its like count back on this fragment.
 * DeleteConfirmListener and LoadCollectionRunnable reach the private fields through the static
 * accessors below. Sharing does nothing until that load has set collection, and the like label is
 * worked out from the loaded like count.
 */
package melmevan.com.ezhairprovider.dialogs;

import collection.CollectionCommentDialogFragment;
import designer.collection.CollectionEditFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerCollection;
import melmevan.com.ezhairprovider.request.PostLikeCollectionRequest;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import rx.android.schedulers.AndroidSchedulers;

import util.SessionManager;
import util.SocialShareHelper;

/**
 * 收藏预览
 */

public class CollectionPreviewDialogFragment extends BaseDialogFragment {
    /**
     * Id of the collection shown, taken from the "collection_id" argument; it stays 0 when no
     * arguments were given.
     */
    private int collectionId;
    private int designerId;
    private NetWorkDataProvider.MelmeVanProviderService apiService;
    /**
     * Set by LoadCollectionRunnable when a load succeeds and null until then, which is why onShare
     * checks it first.
     */
    DesignerCollection collection;
    /**
     * Like count from the loaded collection; after a successful like the handler shows this value
     * plus one.
     */
    private int likeNo;

    /**
     * Package-level accessors that let DeleteConfirmListener and LoadCollectionRunnable read and
     * write the private fields of a given fragment.
     */
    static int getDesignerId(CollectionPreviewDialogFragment fragment) {
        return fragment.designerId;
    }

    static int getCollectionId(CollectionPreviewDialogFragment fragment) {
        return fragment.collectionId;
    }

    static NetWorkDataProvider.MelmeVanProviderService getApiService(CollectionPreviewDialogFragment fragment) {
        return fragment.apiService;
    }

    static void setLikeNo(CollectionPreviewDialogFragment fragment, int likeNo) {
        fragment.likeNo = likeNo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);

        if (getArguments() != null) {
            collectionId = getArguments().getInt("collection_id");
        }
        apiService = NetWorkDataProvider.getInstance().api;
        // dataManager belongs to the base class and onShare reads the user name through it; the
        // designer id on the next line needs a user in the session.
        dataManager = SessionManager.getInstance();
        designerId = dataManager.getUser().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_preview, container, false);
    }

    /**
     * The confirmation has autoDismiss off and cannot be cancelled, so it closes only when
     * DeleteConfirmListener dismisses it from a button callback.
     */
    private void showDeleteConfirm() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.dialog)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.delete_confirm)
                .negativeText(R.string.cancel)
                .callback(new DeleteConfirmListener(this)).show();
    }

    @OnClick(R.id.ll_share)
    public void onShare() {
        if (collection == null) {
            return;
        }
        // The image URL stays empty when the collection has no image files; otherwise it is the
        // first file's path.
        String imageUrl = "";
        if (collection.getDesignerImageFile().size() > 0) {
            imageUrl = collection.getDesignerImageFile().get(0).getPath();
        }
        SocialShareHelper shareHelper = new SocialShareHelper(activity);
        // The title is the app name, a separator, the user's name, then a fixed phrase and the
        // collection title joined by a dash.
        String title = getString(R.string.app_name) + "\uff1a" + dataManager.getUser().getName() + " ";
        title += getString(R.string.designer_respond_best) + "-" +  collection.getTitle();
        // The share text is the app's ad text with every {NAME} placeholder replaced by the user's
        // name.
        shareHelper.share(title,
                MelmeVanApplication.appInfo.getAdText().replace("{NAME}", dataManager.getUser().getName()),
                imageUrl);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        MaterialMenuView materialMenu = (MaterialMenuView) view.findViewById(R.id.material_menu_dialog);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        // The menu icon is drawn as a back arrow, and tapping it closes the preview.
        materialMenu.setOnClickListener((v) -> {
            dismiss();
        });
        final TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener((v) -> {
            // Edit opens the edit dialog for the same collection id and closes this preview, so
            // the edit screen takes its place.
            CollectionEditFragment.newInstance(collectionId).show(getFragmentManager(), "CollectionAddDialogFragment");
            dismiss();
        });
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener((v) -> {
            showDeleteConfirm();
        });
        final ImageView collectionCover = (ImageView) view.findViewById(R.id.iv_collection_cover);
        final ImageView ivLike = (ImageView) view.findViewById(R.id.iv_like);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        final TextView tvFee = (TextView) view.findViewById(R.id.tv_fee);
        final TextView tvElapsedTime = (TextView) view.findViewById(R.id.tv_elapsed_time);
        final TextView tvLikeNo = (TextView) view.findViewById(R.id.tv_like_no);
        final TextView tvBoardNo = (TextView) view.findViewById(R.id.tv_board_no);
        final TextView tvDiscount = (TextView) view.findViewById(R.id.tv_discount);
        LinearLayout llLike = (LinearLayout) view.findViewById(R.id.ll_like);
        llLike.setOnClickListener((v) -> {
            PostLikeCollectionRequest likeCollectionRequest = new PostLikeCollectionRequest(designerId, collectionId);
            // The like result is handled on the main thread. On success the heart turns filled and
            // the label shows the stored count plus one, so 7 becomes 8. A failure shows a hint
            // dialog instead.
            apiService.postCollectionLike(likeCollectionRequest)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            (response) -> {
                                ivLike.setImageResource(R.drawable.ic_love_white);
                                tvLikeNo.setText(String.valueOf(likeNo + 1));
                            },
                            (throwable) -> {
                                showHintDialog(getString(R.string.like_action_failed));
                            });
        });
        LinearLayout llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        llComment.setOnClickListener((v) -> {
            CollectionCommentDialogFragment.newInstance(collectionId).show(
                    getFragmentManager(), "CollectionCommentDialogFragment");
        });
        Runnable loadCollectionRunnable = new LoadCollectionRunnable(
                this, tvTitle, tvContent, tvFee, tvElapsedTime,
                tvLikeNo, tvBoardNo, tvDiscount, ivLike, collectionCover);
        // Loading runs 200 ms later on the main handler; the runnable holds the views found above
        // and fills them when the response arrives.
        mainHandler.postDelayed(loadCollectionRunnable, 200);
    }
}
