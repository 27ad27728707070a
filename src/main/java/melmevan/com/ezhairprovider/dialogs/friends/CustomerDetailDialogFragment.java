/*
 * Shows one customer's profile in a full-screen dialog and lets the provider open a chat with that
 * customer. newInstance stores the customer id in the arguments, and onCreate reads it back along
 * with the signed-in user's id. onViewCreated then requests the profile and fills the avatar,
 * rating, name, birthday, phone, area, job and bookings views on the main thread. It keeps the
 * result in user for the chat button. The request's Subscription is held so onDestroyView can
 * cancel it.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.WebViewDialogFragment;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.User;
import melmevan.com.ezhairprovider.response.GetUserResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import com.bumptech.glide.Glide;

import util.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CustomerDetailDialogFragment extends BaseDialogFragment {
    /**
     * Bound by ButterKnife.bind in onViewCreated, so it is null before that call.
     */
    @BindView(R.id.btn_to_chat)
    View toChatBtn;
    /**
     * Customer whose profile is shown; 0 if the fragment has no arguments.
     */
    private int userId;
    private int currentUserId;
    private SessionManager session;
    /**
     * Set only when the profile request succeeds; it stays null until then, which the chat button
     * checks.
     */
    private User user;
    private Subscription subscription;

    private NetWorkDataProvider.MelmeVanProviderService service;

    /**
     * The id goes into the arguments Bundle rather than a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static CustomerDetailDialogFragment newInstance(int userId) {

        Bundle args = new Bundle();
        args.putInt("user_id", userId);

        CustomerDetailDialogFragment fragment = new CustomerDetailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
        }

        // The full-screen style has to be set here, before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        service = NetWorkDataProvider.getInstance().api;
        session = SessionManager.getInstance();
        // Sent with userId in the profile request as the viewer's id.
        currentUserId = session.getCurrentUser().getId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customer_detail_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        MaterialMenuView backBtn = (MaterialMenuView) view.findViewById(R.id.btn_backarrow_l);
        backBtn.setState(MaterialMenuDrawable.IconState.ARROW);
        backBtn.setOnClickListener(v -> {
            dismiss();
        });
        ImageView ivAvatar = (ImageView)view.findViewById(R.id.iv_avatar);
        RatingBar ratingBar = (RatingBar)view.findViewById(R.id.rating_bar);
        TextView tvName = (TextView)view.findViewById(R.id.tv_name);
        TextView tvBirthday = (TextView)view.findViewById(R.id.tv_birthday);
        TextView tvPhone = (TextView)view.findViewById(R.id.tv_phone);
        TextView tvArea = (TextView)view.findViewById(R.id.tv_area);
        TextView tvJob = (TextView)view.findViewById(R.id.tv_job);
        TextView tvBookings = (TextView)view.findViewById(R.id.tv_bookings);

        showDefaultProgress();
        // Unwraps GetUserResponse to its User and delivers it on the main thread, because the
        // success handler writes to views.
        subscription = service.getUser(userId, currentUserId)
                .map(GetUserResponse::getData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    dismissProgress();
                    this.user = user;
                    // Only the first image is used as the avatar; with a null or empty list the
                    // ImageView is left untouched.
                    if (user.getUserImageFilesList() != null && user.getUserImageFilesList().size() > 0)
                    Glide.with(activity)
                            .load(user.getUserImageFilesList().get(0).getPath())
                            .into(ivAvatar);
                    ratingBar.setRating(user.getRating());
                    tvName.setText(user.getName());
                    // Parses a value such as "1990-05-01T00:00:00+0800" and reformats it as
                    // "1990/05/01". The output uses the device's time zone, so the shown day can
                    // differ from the day in the source string.
                    SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                    String birthday = "";
                    try {
                        Date date = sp.parse(user.getBirthday());
                        SimpleDateFormat sp1 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                        birthday = sp1.format(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvBirthday.setText(birthday);
                    tvPhone.setText(user.getPhone());
                    tvArea.setText(user.getAddr_area());
                    tvJob.setText(user.getJob());
                    // String.valueOf is needed because TextView.setText(int) would treat the count
                    // as a string resource id.
                    tvBookings.setText(String.valueOf(user.getDesignerBookingsCount()));
                }, throwable -> {
                    // Errors are handed to mainHandler as message 153 with the throwable in obj,
                    // the same code FriendChatListFragment uses.
                    Message msg = mainHandler.obtainMessage();
                    msg.what = 153;
                    msg.obj = throwable;
                    mainHandler.sendMessage(msg);
                });
        toChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the profile arrives do nothing, since the URL needs the customer's
                // id and name. With current user 7 and customer 42, the page opened is baseUrl +
                // "/chatroom/7_42?sender=7".
                if (user == null) {
                    return;
                }
                // Chat room id is the current user's id and the customer's id joined by an underscore
                new WebViewDialogFragment()
                        .withUrl(NetWorkDataProvider.baseUrl + "/chatroom/" + session.getCurrentUser().getId() + "_" + user.getId() + "?sender=" + session.getCurrentUser().getId(), user.getName())
                        .show(getFragmentManager(), "WebViewDialogFragment");
            }
        });

    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a late response from writing into views of a layout being torn down.
        // subscription is null if onViewCreated never ran.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }
}
