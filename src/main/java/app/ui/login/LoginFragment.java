/*
 * Login screen. Button or keyboard input is checked for length, and then message 18 is posted to
 * mainHandler. handleMessage turns that message into a login request. On success with a matching
 * service type it saves the session, finishes the activity with result 4096 and queues message 786
 * to register the device for push. A 404 error shows the wrong-credentials dialog; other errors
 * are sent on as message 153. The view fields are set in onViewCreated, so resetForm and the
 * message handlers need the view to exist first.
 */
package app.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.booking.ServiceTypeFragments;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.fragments.BaseFragment;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.request.PushRequest;
import melmevan.com.ezhairprovider.response.LoginResponse;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

import util.FragmentNavigator;
import util.SessionManager;

/**
 * A simple {@link Fragment} subclass. Use the {@link LoginFragment#newInstance} factory method to create an instance of
 * this fragment.
 */
public class LoginFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated and null before it.
     */
    private EditText usernameField;
    private EditText passwordField;
    private Button loginButton;

    private void clearPassword() {
        passwordField.setText("");
    }

    private void disableLoginButton() {
        loginButton.setEnabled(false);
    }

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android drops touches on these views while another window covers them.
     */
    private void enableTouchFilter() {
        passwordField.setFilterTouchesWhenObscured(true);
        loginButton.setFilterTouchesWhenObscured(true);
    }

    /**
     * Calling this before onViewCreated throws NullPointerException because the fields are still
     * null.
     */
    public void resetForm() {
        disableLoginButton();
        clearPassword();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // When the fragment is detached it returns false without calling the base handler.
        if (!isAdded()) return false;
        switch (msg.what) {
            case 786: // login completed: register the device for push
                try {
                    PushRequest req = new PushRequest();
                    // A RetrofitError from this registration is caught and ignored, so a failed
                    // registration gives no feedback.
                    req.setDesigner_id(session.getDesigner().getId())
                            .setDevice(Build.DEVICE)
                            .setOs("Android")
                            .setOs_version(Build.VERSION.RELEASE)
                            .setBrand(Build.BRAND)
                            .setToken(MelmeVanApplication.pushToken);
                    NetWorkDataProvider.getInstance().api.postPush(req);
                }catch (RetrofitError error){

                }
                break;
            case 18: { // login requested
                // The credentials are read when the message is handled, not when the button was
                // pressed.
                final LoginRequest request = new LoginRequest().userName(usernameField.getText().toString())
                        .password(passwordField.getText().toString());
                // Obtained before the request so the error callback can fill in and send this one
                // message.
                final Message errMsg = mainHandler.obtainMessage();
                NetWorkDataProvider.getInstance().api.login(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((LoginResponse response) -> {
                            dismissProgressDialog();
                            // Both the success flag and a service type equal to the session's are
                            // required. A successful reply for another service type shows the
                            // wrong-credentials dialog.
                            if (response.isSuccess() && response.getData().getServiceTypeId() == session.getServiceTypeId()) {
                                SessionManager auth = SessionManager.getInstance();
                                auth.setLoggedIn(true);
                                auth.setLoginData(response.getData());
                                auth.saveSession(activity);
                                // Hands result code 4096 to whatever started the activity before
                                // it closes.
                                activity.setResult(4096);
                                activity.finish();
                                // Push registration is queued as message 786 on workerHandler
                                // after the session has been saved.
                                workerHandler.sendEmptyMessage(786);
                            } else {
                                showMessageDialog(getString(R.string.wrong_username_pass));
                            }
                        }, error -> {
                            System.out.println(error);
                            // A 404 is detected by a substring of the error message. Only this
                            // path dismisses the progress dialog here; other errors leave it to
                            // the 153 handler.
                            if(error.getMessage() != null && error.getMessage().contains("404")){
                                dismissProgressDialog();
                                showMessageDialog(getString(R.string.wrong_username_pass));
                                return;
                            }
                            // login failed
                            errMsg.what = 153;
                            errMsg.obj = error;
                            mainHandler.sendMessage(errMsg);
                        });
            }
            break;
        }
        // Both branches fall through, so the base handler also receives messages 18 and 786.
        return super.handleMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameField = view.findViewById(R.id.username);
        final LoginFragment that = this;
        passwordField = view.findViewById(R.id.password);
        // The keyboard action checks only the password length, not the username as the button
        // does. Returning false leaves the action unconsumed.
        passwordField.setOnEditorActionListener((v, actionId, event) -> {
            if (passwordField.getText().length() < 6) {
                passwordField.requestFocus();
                showMessageRes(R.string.password_lower_6);
            } else {
                that.showDefaultProgressDialog();
                that.mainHandler.sendEmptyMessage(18);
            }
            return false;
        });
        loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener((view1) -> {
            // The username needs at least 5 characters and the password at least 6. For example,
            // "abcd" is refused with a short message, while a short password gets a dialog.
            if (usernameField.getText().length() < 5) {
                usernameField.requestFocus();
                showMessageRes(R.string.username_lower_5);
                return;
            }
            if (passwordField.getText().length() < 6) {
                passwordField.requestFocus();
                showMessageDialog(getString(R.string.password_lower_6));
                return;
            }
            that.showDefaultProgressDialog();
            that.mainHandler.sendEmptyMessage(18);
        });
        // Replaces the content of main_container with the service type screen, using enter, exit
        // and pop animations.
        view.findViewById(R.id.register).setOnClickListener((view1) -> {
            FragmentNavigator.replaceFragment(that.getFragmentManager(),
                    R.id.main_container, ServiceTypeFragments.create(),
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.pop_enter,
                    R.anim.pop_out
            );
        });
        // Runs after the password field and the button are assigned, which this method needs.
        enableTouchFilter();
    }
}
