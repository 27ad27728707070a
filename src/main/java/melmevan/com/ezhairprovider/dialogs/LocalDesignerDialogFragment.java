/*
 * Lists up to four designer accounts saved on the device and lets the user sign in as one, remove
 * one, or carry on without signing in. onViewCreated loads the LocalDesignerStore, and
 * bindDesignerViews fills four fixed slots. Tapping a slot's root calls loginDesigner with that
 * slot's index, and each remove icon calls confirmRemoveDesigner. A login clears the current
 * session and sends the stored credentials. On success it saves the new session, points the
 * network provider at the returned app server and starts MainActivity. The confirm button clears
 * the session and starts MainActivity directly.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.response.LoginResponse;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import com.bumptech.glide.Glide;

import util.LocalDesignerStore;
import util.SessionManager;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LocalDesignerDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_designer_1_root)
    RelativeLayout designer1Root;
    @BindView(R.id.iv_designer_2_root)
    RelativeLayout designer2Root;
    @BindView(R.id.iv_designer_3_root)
    RelativeLayout designer3Root;
    @BindView(R.id.iv_designer_4_root)
    RelativeLayout designer4Root;
    @BindView(R.id.iv_designer_1)
    ImageView designer1;
    @BindView(R.id.tv_designer_1)
    TextView tvDesigner1;
    @BindView(R.id.iv_remove_designer_1)
    ImageView ivRemoveDesigner1;
    @BindView(R.id.iv_designer_2)
    ImageView designer2;
    @BindView(R.id.iv_remove_designer_2)
    ImageView ivRemoveDesigner2;
    @BindView(R.id.tv_designer_2)
    TextView tvDesigner2;
    @BindView(R.id.iv_designer_3)
    ImageView designer3;
    @BindView(R.id.iv_remove_designer_3)
    ImageView ivRemoveDesigner3;
    @BindView(R.id.tv_designer_3)
    TextView tvDesigner3;
    @BindView(R.id.iv_designer_4)
    ImageView designer4;
    @BindView(R.id.tv_designer_4)
    TextView tvDesigner4;
    @BindView(R.id.iv_remove_designer_4)
    ImageView ivRemoveDesigner4;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Loaded anew in each onViewCreated; slot indexes refer to positions in its designer list.
     */
    private LocalDesignerStore designers;

    private void handleLoginResponse(LoginResponse response) {
        dismissProgress();
        // On success the session is marked logged in with the returned user before the server is
        // chosen, and only then saved, so saveSession stores all of it.
        if (response.isSuccess()) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.setLoggedIn(true);
            sessionManager.setUser(response.getData());
            String appServer = response.getData().getAppServer();
            // A non-empty appServer switches the network provider's domain and is saved in the
            // session; otherwise an empty server is saved.
            if (!TextUtils.isEmpty(appServer)) {
                NetWorkDataProvider.getInstance().changeDomain(appServer);
                sessionManager.setAppServer(appServer);
            } else {
                sessionManager.setAppServer("");
            }
            sessionManager.saveSession(getActivity());
            MainActivity.start(getContext());

        } else {
            // show error dialog
            showHintDialog(getString(R.string.login_failed));
        }
    }

    /**
     * idx is a slot index from 0 to 3, matching the position in the store's list; a null entry at
     * that position does nothing.
     */
    private void loginDesigner(int idx) {
        LocalDesignerStore.LocalDesigner localDesigner = designers.getDesigners().get(idx);
        if (localDesigner == null) {
            return;
        }
        SessionManager.getInstance().clearSession(getContext());
        showDefaultProgress();
        LoginRequest request = new LoginRequest()
                .userName(localDesigner.getUserName())
                .password(localDesigner.getPassword());
        // resetDomain runs before the login call, and handleLoginResponse may switch the domain
        // again to the returned app server.
        NetWorkDataProvider.getInstance().resetDomain();
        NetWorkDataProvider.getInstance().api.login(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResponse>() {
                    @Override
                    public void call(LoginResponse response) {
                        handleLoginResponse(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissProgress();
                        System.out.println(throwable);
                        // An error whose message contains "404" is shown as a failed login; any
                        // other error goes to the main handler with what 153.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("404")) {
                            dismissProgress();
                            showHintDialog(getString(R.string.login_failed));
                        } else {
                            Message message = mainHandler.obtainMessage();
                            message.what = 153;
                            message.obj = throwable;
                            mainHandler.sendMessage(message);
                        }
                    }
                });
    }

    private void bindDesignerViews() {
        // All four slots are hidden first, so after a removal the slots past the new list size
        // stay hidden: with two designers, slots 1 and 2 show while 3 and 4 stay hidden.
        designer1Root.setVisibility(View.GONE);
        designer2Root.setVisibility(View.GONE);
        designer3Root.setVisibility(View.GONE);
        designer4Root.setVisibility(View.GONE);

        ImageView dImage = null;
        String name = "";
        String imageUrl = "";
        List<LocalDesignerStore.LocalDesigner> designs = designers.getDesigners();
        // Designers after the fourth get no slot, because the default case leaves dImage null.
        for (int i = 0; i < designs.size(); i++) {
            name = designs.get(i).getDesigner().getName();
            List<DesignerImageFile> designImgs = designs.get(i).getDesigner().getDesignerImageFiles();
            // The image URL is the first image file's path, or empty when the designer has none.
            if (designImgs != null && designImgs.size() > 0) {
                imageUrl = designImgs.get(0).getPath();
            } else {
                imageUrl = "";
            }
            switch (i) {
                case 0:
                    dImage = designer1;
                    designer1Root.setVisibility(View.VISIBLE);
                    tvDesigner1.setText(name);
                    break;
                case 1:
                    dImage = designer2;
                    designer2Root.setVisibility(View.VISIBLE);
                    tvDesigner2.setText(name);
                    break;
                case 2:
                    dImage = designer3;
                    designer3Root.setVisibility(View.VISIBLE);
                    tvDesigner3.setText(name);
                    break;
                case 3:
                    dImage = designer4;
                    designer4Root.setVisibility(View.VISIBLE);
                    tvDesigner4.setText(name);
                    break;
                default:
                    dImage = null;
            }
            if (dImage != null) {
                // An empty URL loads the round placeholder, and a URL that fails to load falls
                // back to the same drawable.
                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(this).load(imageUrl).centerCrop().error(R.drawable.round_loading_bg).into(dImage);
                } else {
                    Glide.with(this).load(R.drawable.round_loading_bg).centerCrop().into(dImage);
                }
            }
        }
    }

    private void confirmRemoveDesigner(int index) {
        // index is the slot index; a null entry at that position does nothing.
        LocalDesignerStore.LocalDesigner designer = designers.getDesigners().get(index);
        if (designer == null) {
            return;
        }
        // 弹出确认框 提示要删除的设计师
        new MaterialDialog.Builder(getActivity())
                .content(R.string.dialog_message_delete_designer)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.remove)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        // Removal is by designer id, then all slots are rebound, so the designers
                        // after the removed one each move up a slot.
                        designers.removeDesigner(designer.getDesigner().getId());
                        bindDesignerViews();
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.fullScreenAlertDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_designers, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        designers = LocalDesignerStore.load();
        bindDesignerViews();
    }

    /**
     * Each remove icon asks for confirmation before removing the designer at the same position.
     */
    @OnClick(R.id.iv_remove_designer_1)
    public void onIvRemoveDesigner1Clicked() {
        confirmRemoveDesigner(0);
    }

    @OnClick(R.id.iv_remove_designer_2)
    public void onIvRemoveDesigner2Clicked() {
        confirmRemoveDesigner(1);
    }

    @OnClick(R.id.iv_remove_designer_3)
    public void onIvRemoveDesigner3Clicked() {
        confirmRemoveDesigner(2);
    }

    @OnClick(R.id.iv_remove_designer_4)
    public void onIvRemoveDesigner4Clicked() {
        confirmRemoveDesigner(3);
    }

    /**
     * Tapping a slot signs in as the designer at that list position.
     */
    @OnClick(R.id.iv_designer_1_root)
    public void onDesigner1RootClicked() {
        loginDesigner(0);
    }

    @OnClick(R.id.iv_designer_2_root)
    public void onDesigner2RootClicked() {
        loginDesigner(1);
    }

    @OnClick(R.id.iv_designer_3_root)
    public void onDesigner3RootClicked() {
        loginDesigner(2);
    }

    @OnClick(R.id.iv_designer_4_root)
    public void onDesigner4RootClicked() {
        loginDesigner(3);
    }

    @OnClick(R.id.tv_confirm)
    public void onTvConfirmClicked() {
        SessionManager.getInstance().clearSession(getContext());
        MainActivity.start(getContext());
    }
}
