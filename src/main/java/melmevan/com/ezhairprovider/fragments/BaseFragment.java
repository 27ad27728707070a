/*
 * Base for fragments here that do background work through Android Handlers. onAttach starts a
 * HandlerThread and creates workerHandler on it and mainHandler on the main looper, and both call
 * back into handleMessage, so subclasses route work between threads by message code. handleMessage
 * itself reacts only to code 153: it dismisses the progress dialog and shows or records the error
 * in msg.obj. Lifecycle hooks log state changes to AppLogger and Crashlytics, clear pending
 * messages when the view goes, and stop the worker looper and any Rx subscription on destroy. The
 * remaining methods are dialog and keyboard helpers that need an attached activity.
 */
package melmevan.com.ezhairprovider.fragments;

import logging.AppLogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import melmevan.com.ezhairprovider.R;

import util.DebugConfig;
import util.SessionManager;

import java.util.List;

import retrofit.RetrofitError;

import rx.Subscription;

public abstract class BaseFragment extends Fragment implements Handler.Callback {
    protected SessionManager session;
    protected Activity activity;
    /**
     * Built on first use and then re-shown; see showProgressDialog.
     */
    private MaterialDialog progressDialog;
    protected String fragmentName;
    /**
     * Runs messages on the HandlerThread made in onAttach, and is null until then.
     */
    protected Handler workerHandler;
    protected Handler mainHandler;
    /**
     * Set by subclasses; unsubscribeRx ends it in onDestroy.
     */
    protected Subscription subscription;

    public BaseFragment() {
        // This is the simple name of the concrete subclass, such as StepTimeFragment, and prefixes
        // every lifecycle log line.
        this.fragmentName = getClass().getSimpleName();
    }

    /**
     * Both bounds are inclusive.
     */
    private static boolean isSdkVersionInRange(int from, int to) {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= from && sdkVersion <= to;
    }

    /**
     * True only when the manufacturer string equals samsung, ignoring case, and the device runs
     * API 21 or 22.
     */
    protected static boolean isSamsungLollipop() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") && isSdkVersionInRange(Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Shows a dialog with one OK button, using getActivity() as context, so it needs an attached
     * activity.
     */
    protected void showMessageDialog(String content) {
        new MaterialDialog.Builder(getActivity())
                .content(content)
                .positiveText(getString(R.string.ok))
                .show();
    }

    protected void showDefaultProgressDialog() {
        showProgressDialogRes(R.string.processing, R.string.require_internet_access);
    }


    protected void showProgressDialog() {
        showDefaultProgressDialog();
    }

    /** The attached activity, as Kotlin subclasses read it (hostActivity). */
    protected Activity getHostActivity() {
        return activity;
    }

    /**
     * Both string resources are resolved through the activity before the dialog is built.
     */
    protected void showProgressDialogRes(@StringRes int title, @StringRes int content) {
        showProgressDialog(getActivity().getResources().getString(title), getActivity().getResources().getString(content));
    }

    /**
     * Only the first call uses title and content. Once the dialog exists, later calls re-show it
     * with its original text. It is indeterminate and cannot be cancelled by the user, so every
     * path that shows it must reach dismissProgressDialog.
     */
    protected void showProgressDialog(String title, String content) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(title)
                    .theme(Theme.LIGHT)
                    .content(content)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        } else {
            progressDialog.show();
        }
    }

    /**
     * Both handlers share this callback, so it runs on whichever thread the message was sent to,
     * and code 153 is expected on the main handler because it shows dialogs. Returning false lets
     * the Handler run its own handleMessage afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // a request failed
            case 153:
                dismissProgressDialog();
                // A Retrofit failure shows the HTTP response reason. Nothing is shown when the
                // error carries no response, for example when the request failed before any reply
                // arrived.
                if (msg.obj instanceof RetrofitError) {
                    AppLogger.logError(((RetrofitError) msg.obj).getLocalizedMessage());
                    RetrofitError error = (RetrofitError) msg.obj;
                    if (error != null && error.getResponse() != null)
                        showMessageDialog(error.getResponse().getReason());
                } else if (msg.obj instanceof NullPointerException) {
                    if (DebugConfig.isEnabled()) {
                        FirebaseCrashlytics.getInstance().recordException((Throwable) msg.obj);
                    }
                } else {
                    if (DebugConfig.isEnabled()) {
                        FirebaseCrashlytics.getInstance().recordException((Throwable) msg.obj);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each non-null child fragment receives the same request code, result code and data.
        List<Fragment> frags = getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment frag : frags) {
                if (frag != null)
                    frag.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLogger.logWithTag("FragmentState", fragmentName + " onAttach");
        FirebaseCrashlytics.getInstance().log(fragmentName + " onAttach");
        this.activity = activity;
        this.session = SessionManager.getInstance();
        // Each attach starts a new thread named after the subclass, and onDestroy quits it.
        HandlerThread thread = new HandlerThread(getClass().getName());
        thread.start();
        this.workerHandler = new Handler(thread.getLooper(), this);
        // This handler uses the same callback as the worker, so handleMessage must tell the
        // threads apart by message code.
        this.mainHandler = new Handler(activity.getMainLooper(), this);
    }

    @Override
    public void onDestroy() {
        AppLogger.logWithTag("FragmentState", fragmentName + " onDestroy");
        FirebaseCrashlytics.getInstance().log(fragmentName + " onDestroy");
        unsubscribeRx();
        // Quitting the looper ends the worker thread, and a new one is made only by the next
        // onAttach, so a view rebuilt from the back stack still has its worker.
        workerHandler.getLooper().quit();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pending messages and callbacks are cleared so nothing touches a destroyed view.
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logWithTag("FragmentState", fragmentName + " onViewCreated");
        FirebaseCrashlytics.getInstance().log(fragmentName + " onViewCreated");
        // Keeps the soft keyboard hidden when this fragment's view appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * The context must be an Activity, because it is cast to one to find the focused view.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = ((Activity)context).getCurrentFocus();
        //If no view currently has focus, there is no keyboard to hide
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing if no dialog was ever built.
     */
    protected void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Only a subscription that exists and is still active is unsubscribed, so repeated calls do
     * nothing more.
     */
    protected void unsubscribeRx() {
        AppLogger.logMessage("rxUnSubscribe");
        if ((this.subscription != null) && (!this.subscription.isUnsubscribed()))
            this.subscription.unsubscribe();
    }

    /**
     * Uses a platform AlertDialog titled with the error string, showing the throwable's localized
     * message.
     */
    protected void showThrowableDialog(Throwable e) {
        AppLogger.logWithTag("BaseFragment", e.getLocalizedMessage());
        new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.error)).setMessage(e.getLocalizedMessage()).setPositiveButton(getString(R.string.confirm), null).create().show();
    }

    protected void showMessageRes(int content) {
        showMessageDialog(getResources().getString(content));
    }
}
