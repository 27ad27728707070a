/*
 * Lists the comments returned for the logged-in designer's id in a UserBookingCommentAdapter, and
 * lets the designer answer, edit or delete them from one click handler. This fragment is the
 * adapter's click listener. onCommentClick picks a dialog by the comment's owner type, and each
 * dialog hands its request to send, which reloads the full list when the server answers. isAdded
 * checks drop responses that arrive after the fragment has left its host.
 */
package comment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.adapters.UserBookingCommentAdapter;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.Comment;
import melmevan.com.ezhairprovider.request.PostUserCommentRequest;
import melmevan.com.ezhairprovider.request.PutUserCommentRequest;
import melmevan.com.ezhairprovider.response.BaseResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The customers' comments on their bookings, newest first. Tapping a customer's comment answers
 * it; tapping one of the designer's own answers edits or deletes it.
 */
public class BookingCommentDialogFragment extends BaseDialogFragment implements UserBookingCommentAdapter.OnCommentClickListener {

    /** The owner type of a comment written by the designer. */
    static final String OWNER_DESIGNERS = "Designers";

    private UserBookingCommentAdapter adapter;
    private TextView emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_booking_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView backView = view.findViewById(R.id.mv_booking_comment_back);
        backView.setState(MaterialMenuDrawable.IconState.ARROW);
        backView.setOnClickListener(v -> dismiss());
        emptyView = view.findViewById(R.id.tv_booking_comment_empty);

        RecyclerView recyclerView = view.findViewById(R.id.rv_booking_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserBookingCommentAdapter(getContext(), new ArrayList<>());
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Loads at once, after the adapter is attached, so the first response fills a list that is
        // already on screen.
        loadComments();
    }

    private void loadComments() {
        showDefaultProgress();
        // The designer id from the base class's session field selects whose comments are fetched,
        // so a designer must be logged in.
        NetWorkDataProvider.getInstance().api.getUserComments(dataManager.getDesigner().getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    // Progress is dismissed first. A response for a fragment that is no longer
                    // added then stops here, so a late response touches no views of a closed
                    // dialog.
                    if (!isAdded()) return;
                    // A null comment list counts as empty, so the empty view shows instead of
                    // stale entries.
                    adapter.setComments(response.getComments() != null ? response.getComments() : new ArrayList<>());
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }, this::sendError);
    }

    @Override
    public void onCommentClick(int position) {
        // Negative positions are ignored before the list lookup.
        if (position < 0) return;
        final Comment comment = adapter.getComments().get(position);
        final int designerId = dataManager.getDesigner().getId();
        // Only an owner type of exactly "Designers" counts as the designer's own comment. Every
        // other type, null included, gets the reply dialog.
        if (OWNER_DESIGNERS.equals(comment.getOwnerType())) {
            // The designer's own answer: the text can be changed, or the answer deleted.
            new MaterialDialog.Builder(activity)
                    .title(R.string.title_edit_comment)
                    .input(getString(R.string.hint_comment), comment.getContent(), (dialog, input) -> {
                        // Only empty input is skipped; the text is sent untrimmed.
                        if (!TextUtils.isEmpty(input)) {
                            send(NetWorkDataProvider.getInstance().api.modifyUserComment(comment.getId(), new PutUserCommentRequest(input.toString())));
                        }
                    })
                    .neutralText(R.string.button_delete_comment)
                    .onNeutral((dialog, which) -> send(NetWorkDataProvider.getInstance().api.deleteUserComment(comment.getId())))
                    .negativeText(R.string.cancel)
                    .show();
        } else {
            // A customer's comment: the designer answers it.
            new MaterialDialog.Builder(activity)
                    .title(R.string.title_reply_comment)
                    .input(getString(R.string.hint_comment), "", (dialog, input) -> {
                        if (!TextUtils.isEmpty(input)) {
                            // The reply names the clicked comment's id as its target and the
                            // logged-in designer as its author. Its owner type is Designers, the
                            // value onCommentClick checks before it opens the edit dialog.
                            send(NetWorkDataProvider.getInstance().api.newUserComment(new PostUserCommentRequest(designerId, comment.getId(), designerId, OWNER_DESIGNERS, input.toString())));
                        }
                    })
                    .negativeText(R.string.cancel)
                    .show();
        }
    }

    /** Sends a change and reloads the list once it is done. */
    private void send(Observable<BaseResponse> request) {
        showDefaultProgress();
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    dismissProgress();
                    // The list is reloaded whatever the response says, but only while the fragment
                    // is still added.
                    if (isAdded()) loadComments();
                }, this::sendError);
    }

    private void sendError(Throwable throwable) {
        // Progress is dismissed here too, so a failed request does not leave the progress showing.
        // The throwable then goes to mainHandler as message 153.
        dismissProgress();
        mainHandler.sendMessage(mainHandler.obtainMessage(153, throwable));
    }
}
