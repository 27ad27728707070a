/*
 * Shared base for the app's dialog fragments. It owns a worker thread started on each attach and
 * two handlers that both deliver to handleMessage, plus helpers for hint, titled, progress and
 * text-input dialogs built with MaterialDialog. onAttach stores the activity and session manager
 * and starts the worker. Subclasses queue slow work on workerHandler, send results to mainHandler,
 * and call super.handleMessage so the shared case 153 turns a RetrofitError into an error dialog.
 * onDismiss clears both queues and stops the worker looper. One progressDialog instance is reused
 * by every show and dismiss call.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import melmevan.com.ezhairprovider.R;

import retrofit.RetrofitError;

import util.SessionManager;
import util.ToastHelper;

public abstract class BaseDialogFragment extends DialogFragment implements Handler.Callback {

    private MaterialDialog progressDialog;

    /**
     * Both bounds are inclusive.
     */
    private static boolean isSdkInRange(int min_version, int max_version) {
        return (Build.VERSION.SDK_INT >= min_version && Build.VERSION.SDK_INT <= max_version);
    }

    /**
     * True only for a Samsung device on SDK 21 or 22: SDK 22 gives true, 23 gives false. The
     * manufacturer check ignores letter case.
     */
    protected static boolean isProblematicSamsung() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") &&
                isSdkInRange(
                        Build.VERSION_CODES.LOLLIPOP,
                        Build.VERSION_CODES.LOLLIPOP_MR1
                );

    }

    /**
     * Set in onAttach; the dialog helpers below read it, so they need the fragment to be attached.
     */
    public Activity activity;

    /**
     * Built in onAttach on a fresh HandlerThread; messages sent here run handleMessage off the
     * main thread.
     */
    public Handler workerHandler;

    /**
     * Bound to the activity's main looper, so messages sent here run handleMessage on the UI
     * thread.
     */
    public Handler mainHandler;

    protected SessionManager dataManager;

    /** The names Kotlin subclasses read activity, mainHandler and dataManager by. */
    protected Context getHostContext() {
        return activity;
    }

    protected Handler getUiHandler() {
        return mainHandler;
    }

    protected SessionManager getLocalDataProvider() {
        return dataManager;
    }

    protected SessionManager getSessionUser() {
        return dataManager;
    }

    /**
     * Applies exactly the same device test as isProblematicSamsung.
     */
    protected static boolean useHoloTheme() {
        return isProblematicSamsung();
    }


    /**
     * Resolves the string through the activity before showing it as a plain hint.
     */
    protected void showHintResId(int resId) {
        String string = activity.getString(resId);
        showHintDialog(string);

    }

    /**
     * Writes the hint text to the Crashlytics log, then shows a light dialog whose only button is
     * OK.
     */
    public void showHintDialog(String hint) {
        FirebaseCrashlytics.getInstance().log("showHintDialog : " + hint);
        new MaterialDialog.Builder(activity)
                .content(hint)
                .theme(Theme.LIGHT)
                .positiveText(getString(R.string.ok))
                .show();
    }

    /**
     * The dialog cannot be cancelled, so the button callback is the only way out. The log line
     * reuses the showHintDialog label.
     */
    protected void showTitledDialog(String title, String content, MaterialDialog.ButtonCallback callback) {
        FirebaseCrashlytics.getInstance().log("showHintDialog , title : " + title + " , content : " + content);
        new MaterialDialog.Builder(activity)
                .title(title)
                .content(content)
                .theme(Theme.LIGHT)
                .positiveText(getString(R.string.ok))
                .callback(callback).cancelable(false)
                .show();
    }

    public void showDefaultProgress() {
        showProgressRes(R.string.alert_dialog_please_wait, R.string.alert_dialog_contacting_server);
    }

    protected void showProgressRes(int titleRes, int contentRes) {
        showProgress(activity.getResources().getString(titleRes), activity.getResources().getString(contentRes));
    }

    /**
     * The first call builds an indeterminate, non-cancellable dialog. Later calls update its title
     * and content and show it again if dismissProgress had hidden it.
     */
    protected void showProgress(String title, String content) {

        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(activity)
                    .title(title)
                    .theme(Theme.LIGHT)
                    .content(content)
                    .progress(true, 0).cancelable(false).show();
        } else {
            progressDialog.setTitle(title);
            progressDialog.setContent(content);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

    }

    /**
     * Uses getContext() rather than activity, with a long duration, through ToastHelper.
     */
    protected void showToast(int resId) {
        Context ctx = getContext();
        ToastHelper.show(ctx, resId, Toast.LENGTH_LONG);
    }


    /**
     * Handles only code 153 and always returns false, whatever the message was.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 153:
                // The progress dialog goes first so that the error dialog is not left under a
                // spinner.
                dismissProgress();
                try {
                    RetrofitError retrofitError = (RetrofitError) msg.obj;
                    // A message with no error object only clears the progress dialog.
                    if (retrofitError == null) {
                        break;
                    }
                    // Pressing OK on this network-error dialog also dismisses the fragment itself.
                    showTitledDialog(getString(R.string.network_error_dialog_title), "API Error", new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            BaseDialogFragment.this.dismiss();
                        }
                    });
                } catch (Exception ex) {
                    if (msg.obj instanceof Throwable) {
                        showHintDialog(((Throwable) msg.obj).getLocalizedMessage());
                    }
                }
                break;

        }
        return false;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        dataManager = SessionManager.getInstance();

        // A new thread, named after the concrete subclass, is started on each attach; onDismiss
        // quits its looper.
        HandlerThread workerThread = new HandlerThread(getClass().getName());
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper(), this);
        mainHandler = new Handler(activity.getMainLooper(), this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Passing null removes every pending message and callback, so work queued before the
        // dismissal never runs afterwards.
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        workerHandler.getLooper().quit();
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the soft keyboard hidden when the dialog first appears.
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Shows the progress dialog before queuing, so whatever handles the result should call
     * dismissProgress. The Message comes from the shared pool.
     */
    protected void postToWorker(int what, Object data) {
        showDefaultProgress();
        Message message = Message.obtain();
        message.what = what;
        message.obj = data;

        workerHandler.sendMessage(message);
    }

    /**
     * The context must be an Activity because of the cast; with no focused view nothing happens.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = ((Activity) context).getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        mInputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Only hides the dialog; the instance is kept so showProgress can reuse it.
     */
    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Same non-cancellable titled dialog as the 153 case, but with generic text; OK dismisses the
     * fragment.
     */
    protected void showCommonError() {
        FirebaseCrashlytics.getInstance().log("showCommonErrorDialog");
        showTitledDialog(getString(R.string.network_error_dialog_title), getString(R.string.common_error_dialog_content), new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                BaseDialogFragment.this.dismiss();
            }
        });
    }


    /**
     * default_name is passed as the input type, input_name is resolved to the hint string, and
     * name_input prefills the field. A hintRes of 0 leaves out the content line.
     */
    protected void showChoiceDialog(int titleRes, int hintRes, String name_input, int input_name, int default_name, MaterialDialog.InputCallback inputCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(titleRes)
                .inputType(default_name)
                .input(
                        getString(input_name),
                        name_input,
                        inputCallback
                )
                .negativeText(R.string.cancel)
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // When the input dialog closes, the soft keyboard is toggled.
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                });

        if (hintRes != 0) {
            builder.content(hintRes);
        }

        builder
                .show();
    }

}
