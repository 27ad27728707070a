/*
 * Loads the comments of one collection from the API into a CommentAdapter and sends the designer's
 * new comments, replies, edits and deletions. The collection id comes from the arguments that
 * newInstance sets, and the designer id from the session. replyId carries the reply target from a
 * tapped comment to the next send. Every change goes through run, which shows progress, applies an
 * optional success step and then calls loadComments to reload the whole list; failures go to
 * showError, which hands them to mainHandler.
 */
package collection;

import adapters.CommentAdapter;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Comment;
import melmevan.com.ezhairprovider.request.PostCollectionCommentRequest;
import melmevan.com.ezhairprovider.request.PutCollectionCommentRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import util.SessionManager;

/**
 * The comments on one collection, newest first. The designer can comment, reply to a customer's
 * comment (its reply icon), and change or delete her own comments (long press).
 */
public class CollectionCommentDialogFragment extends BaseDialogFragment {

    /** Owner type of comments written by a designer, as the server and CommentAdapter name it. */
    static final String OWNER_DESIGNERS = "Designers";

    private int collectionId;
    /**
     * Read from the session in onCreate and sent as the author of every new comment. onCreate
     * calls getId() on the session's designer, so a designer must be logged in before this dialog
     * is created.
     */
    private int designerId;
    /** The comment being answered, or 0 for a new comment of its own. */
    private int replyId = 0;
    private CommentAdapter adapter;
    private EditText input;
    private TextView emptyText;

    public static CollectionCommentDialogFragment newInstance(int collectionId) {
        Bundle args = new Bundle();
        // The key that onCreate reads back. A fragment built without newInstance keeps
        // collectionId at its default of 0.
        args.putInt("collection_id", collectionId);
        CollectionCommentDialogFragment fragment = new CollectionCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenDialog);
        if (getArguments() != null) {
            collectionId = getArguments().getInt("collection_id");
        }
        // dataManager is the base class's field; it is set here before the designer id is read
        // from it.
        dataManager = SessionManager.getInstance();
        designerId = dataManager.getDesigner().getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_collection_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView back = view.findViewById(R.id.mv_collection_comment_back);
        back.setState(MaterialMenuDrawable.IconState.ARROW);
        back.setOnClickListener(v -> dismiss());

        emptyText = view.findViewById(R.id.tv_collection_comment_empty);
        input = view.findViewById(R.id.et_collection_comment_input);

        adapter = new CommentAdapter(activity, new ArrayList<>());
        // Positions are looked up in the adapter's current list at click time, so after a reload a
        // tap maps to the comment now shown at that position.
        adapter.setClickListener(position -> replyTo(adapter.getComments().get(position)));
        adapter.setLongClickListener(position -> showCommentActions(adapter.getComments().get(position)));
        RecyclerView list = view.findViewById(R.id.rv_collection_comments);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        view.findViewById(R.id.tv_collection_comment_send).setOnClickListener(v -> sendComment());

        // The first load is posted to mainHandler and starts 200 ms after the view exists, not
        // during onViewCreated itself.
        mainHandler.postDelayed(this::loadComments, 200);
    }

    private void loadComments() {
        showDefaultProgress();
        NetWorkDataProvider.getInstance().api.getCollectionComment(collectionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    // On a failed response or null data the previous comments stay, and the empty
                    // text follows whatever the adapter still holds; on the first load that is 0
                    // items, so the text shows.
                    if (response.isSuccess() && response.getData() != null) {
                        adapter.replaceComments(response.getData());
                    }
                    emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }, this::showError);
    }

    /** The next comment sent answers this one. */
    private void replyTo(Comment comment) {
        replyId = comment.getId();
        // A comment without a user still gets the reply hint, with an empty name in it.
        String name = comment.getUser() != null ? comment.getUser().getName() : "";
        input.setHint(getString(R.string.collection_comment_reply_hint, name));
        input.requestFocus();
    }

    private void sendComment() {
        String content = input.getText().toString().trim();
        // The input is trimmed first, so text made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            showHintResId(R.string.collection_comment_empty_input);
            return;
        }
        PostCollectionCommentRequest request =
                new PostCollectionCommentRequest(collectionId, replyId, OWNER_DESIGNERS, designerId, content);
        run(NetWorkDataProvider.getInstance().api.postCollectionComment(request), () -> {
            input.setText("");
            input.setHint(R.string.collection_comment_hint);
            // Runs only on a successful response, so after a failure the typed text, the reply
            // hint and the reply target are kept for another try.
            replyId = 0;
        });
    }

    /** Change or delete one of the designer's own comments. */
    private void showCommentActions(Comment comment) {
        new MaterialDialog.Builder(activity)
                .items(getString(R.string.collection_comment_edit), getString(R.string.collection_comment_delete))
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Item 0 is the edit entry. The other item deletes the comment at once, with
                    // no confirmation step, and the list reloads afterwards.
                    if (position == 0) {
                        editComment(comment);
                    } else {
                        run(NetWorkDataProvider.getInstance().api.deleteCollectionComment(comment.getId()), null);
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    private void editComment(Comment comment) {
        showChoiceDialog(R.string.collection_comment_edit, 0, comment.getContent(),
                R.string.collection_comment_hint, InputType.TYPE_CLASS_TEXT, (dialog, text) -> {
                    String content = text.toString().trim();
                    // Text that is empty after trimming sends nothing and leaves the comment as it
                    // is.
                    if (!TextUtils.isEmpty(content)) {
                        run(NetWorkDataProvider.getInstance().api.putCollectionComment(comment.getId(),
                                new PutCollectionCommentRequest(content)), null);
                    }
                });
    }

    /**
     * Sends one change, then runs {@code done} (if any) when it succeeds, and reloads the list.
     */
    private void run(Observable<? extends BaseResponse> call, Runnable done) {
        showDefaultProgress();
        // The list is reloaded after any response from the server, successful or not. done is
        // skipped when the response is not a success.
        call.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    if (done != null && response.isSuccess()) done.run();
                    loadComments();
                }, this::showError);
    }

    private void showError(Throwable throwable) {
        Message message = mainHandler.obtainMessage();
        // The throwable goes to mainHandler as message 153, the same code that
        // BookingCommentDialogFragment and BookingFilterFragment use for failures.
        message.what = 153;
        message.obj = throwable;
        mainHandler.sendMessage(message);
    }
}
