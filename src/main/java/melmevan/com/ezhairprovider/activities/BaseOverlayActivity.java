/*
 * Base activity that watches touches for signs of another window drawn over the screen, and offers
 * shared helpers for loading and error dialogs, toasts, a one-shot location read and Handler
 * messages. Every touch passes through dispatchTouchEvent. When a subclass overrides
 * shouldCheckOverlay to return true, that method asks isObscuredTouch about the event's obscured
 * flags and hands a hit to onOverlayDetected. onOverlayDetected reports once per resume, and the
 * subclass's shouldBlockOnOverlay or shouldShowOverlaySnackbar picks between a blocking dialog, a
 * snackbar or only a log line. onCreate must run first, since it creates the session, both
 * handlers, the dialog builder and the root view's touch filter.
 */
package melmevan.com.ezhairprovider.activities;

import util.LocationTracker;
import util.SessionManager;
import util.ToastHelper;

import logging.AppLogger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;

import retrofit.RetrofitError;

/**
 * 覆蓋層檢測配置說明：
 * 如果某些頁面不需要顯示警告，只要不重寫對應的方法即可
 */
public class BaseOverlayActivity extends AppCompatActivity implements Handler.Callback {
  /**
   * Starts as a fixed label and is replaced in the constructor by the runtime subclass's simple
   * name, so log lines name the concrete screen.
   */
  String tag = "BASE";
  /**
   * Bound to the looper of a HandlerThread created in onCreate; that looper is quit in onDestroy,
   * so nothing should be sent through this handler afterwards.
   */
  protected Handler workerHandler;
  /**
   * Runs on the main looper; both handlers use this activity as their callback.
   */
  protected Handler uiHandler;
  protected SessionManager sessionManager;
  /**
   * Held only while the activity is not paused; onPause dismisses it and drops the reference, so
   * the next show builds a new one.
   */
  private MaterialDialog loadingDialog;
  private MaterialDialog.Builder dialogBuilder;

  
  
  // Overlay 檢測相關配置
  private boolean overlayCheckEnabled = true;  // 控制是否開啟檢測
  /**
   * Set by the first report and cleared in onResume, which limits reports to one per resumed
   * period.
   */
  private boolean overlayReported = false;

  public BaseOverlayActivity() {
    tag = getClass().getSimpleName();
  }
  
  /**
   * 是否開啟 Overlay 檢測
   * 子類可以重寫此方法來決定哪些頁面需要檢測
   * 
   * @return true: 開啟檢測, false: 關閉檢測（預設）
   */
  protected boolean shouldCheckOverlay() {
    // 預設關閉檢測，子類可以重寫來開啟需要檢測的頁面
    return false;
  }
  
  /**
   * 是否應該顯示 Overlay 警告
   * 在需要顯示警告的子類中重寫此方法並返回 true
   * 
   * @return true: 顯示 Snackbar 警告, false: 不顯示警告
   */
  protected boolean shouldShowOverlaySnackbar() {
    // 預設不顯示警告
    // 子類可以重寫來開啟警告顯示
    return false;
  }
  
  /**
   * 是否在檢測到 Overlay 時阻止操作
   * 在需要阻止操作的子類中重寫此方法並返回 true
   * 
   * @return true: 阻止操作, false: 不阻止（只記錄和可選警告）
   */
  protected boolean shouldBlockOnOverlay() {
    // 預設不阻止操作，只記錄
    return false;
  }
  
  /**
   * 讓根視圖在被其他視窗遮擋時過濾觸摸事件
   */
  private void setupTouchFilter() {
    // 在 Activity 的根視圖設置
    getWindow().getDecorView().post(() -> {
      // Posted to the decor view's queue so the window and its views exist by the time the flag is
      // set.
      View decor = getWindow().getDecorView();
      View content = decor.getRootView();
      if (content != null) {
        // Makes the view discard touches the system marks as obscured. The activity's
        // dispatchTouchEvent sees each event before the view tree does, so detection still runs
        // even when the view later drops the event.
        content.setFilterTouchesWhenObscured(true);
      }
    });
  }
  
  /**
   * 檢查觸摸事件是否被遮擋
   * 
   * @param event MotionEvent
   * @return true 表示可能被遮擋（疑似 Overlay）
   */
  private boolean isObscuredTouch(MotionEvent event) {
    // 1. 檢查系統標記的 window obscured
    boolean windowObscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
    // While the soft keyboard seems open, only the full-obscure flag counts, so the keyboard
    // window overlapping the screen does not by itself trigger detection.
    if (isKeyboardShowing()) {
      return windowObscured;
    }
    // 2. Android 10+ 檢查 partial obscured
    boolean partiallyObscured = false;
    // The partial flag exists only from Android 10, so older versions rely on the full flag alone.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      partiallyObscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0;
    }

    return windowObscured || partiallyObscured;
  }

  private boolean isKeyboardShowing() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && imm.isActive()) {
      View rootView = getWindow().getDecorView().getRootView();
      View decorView = getWindow().getDecorView();
      Rect visibleFrame = new Rect();
      decorView.getWindowVisibleDisplayFrame(visibleFrame);
      // The pixel gap between the root view's height and the bottom of the visible area. For
      // example, a 2000 px root whose visible frame ends at 1200 gives 800 and counts as a
      // keyboard, while a 150 px gap does not.
      int heightDiff = rootView.getHeight() - visibleFrame.bottom;
      return heightDiff > 200; // 200px 以上算鍵盤彈出
    }
    return false;
  }

  
  /**
   * 打開 Overlay 權限設定頁面
   */
  private void openOverlaySettings() {
    Intent intent = new Intent(
        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + getPackageName())
    );
    // Opens the permission page scoped to this package; if no activity handles that, the unscoped
    // page is tried instead.
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // 找不到對應頁面時，改開不指定應用的覆蓋權限設定頁面
      Intent fallback = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
      startActivity(fallback);
    }
  }
  
  /**
   * 顯示覆蓋層檢測警告
   */
  private void showOverlaySnackbar() {
    Snackbar.make(
        getWindow().getDecorView(),
        "偵測到螢幕覆蓋",
        Snackbar.LENGTH_LONG)
      .setAction("詳情", v -> showOverlayWarning(false))
        .show();
  }

  private void showOverlayWarning(boolean blocking) {
    // Posted to the UI thread so the dialog can be raised from any calling thread.
    runOnUiThread(() -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(this)
          .setTitle("⚠️ 安全警告")
          .setCancelable(!blocking);  // 阻止模式下不可取消
      
      if (blocking) {
        // 阻止操作模式
        builder.setMessage(
            "偵測到螢幕覆蓋應用程式正在執行。\n\n" +
            "為了保護您的帳戶安全，此操作已被阻止。\n" +
            "請關閉所有覆蓋應用後再繼續。")
          .setPositiveButton("前往設定", (dialog, which) -> {
            openOverlaySettings();
            // Checked again when the button is pressed, and the activity closes only if the
            // subclass still asks for blocking.
            if (shouldBlockOnOverlay()) {
              finish();  // 關閉 Activity
            }
          })
          .setNegativeButton("關閉", (dialog, which) -> {
            if (shouldBlockOnOverlay()) {
              finish();  // 關閉 Activity
            }
          });
      } else {
        // 僅提醒模式
        builder.setMessage("偵測到螢幕覆蓋，部分功能可能受限。")
          .setPositiveButton("了解", null)
          .setNeutralButton("設定", (dialog, which) -> {
            openOverlaySettings();
          });
      }
      
      builder.show();
    });
  }
  
  /**
   * 檢測到覆蓋層時的回調
   * 子類可以重寫此方法來實現自定義行為
   * 
   * @param event 觸發檢測的 MotionEvent
   */
  @SuppressLint("DefaultLocale")
  protected void onOverlayDetected(MotionEvent event) {
    // Later detections in the same resumed period return here, so the log, dialog, snackbar and
    // onOverlayTouch fire once until onResume clears the flag.
    if (overlayReported) {
      return;
    }
    overlayReported = true;
    String message = String.format(
        "Overlay detected in %s at position: (%.2f, %.2f)",
        getClass().getSimpleName(),
        event.getX(),
        event.getY()
    );
    
    // 記錄日誌
    AppLogger.i(tag, message);

    // 如果設置為阻止操作模式，顯示警告
    if (shouldBlockOnOverlay()) {
      // Blocking wins over the snackbar: when both hooks return true, only the non-cancelable
      // dialog appears.
      showOverlayWarning(true);
    }
    // 如果設置為顯示警告，才顯示 Snackbar
    else if (shouldShowOverlaySnackbar()) {
      showOverlaySnackbar();
    }

    // 子類可以重寫此方法來實現自定義行為
    onOverlayTouch(event);
  }
  
  /**
   * 覆蓋層觸摸事件的子類回調
   * 子類可以重寫此方法來實現自定義行為
   */
  protected void onOverlayTouch(MotionEvent event) {
    // 預設不做任何事
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // 只在開啟檢測時才檢查
    if (overlayCheckEnabled && shouldCheckOverlay() && isObscuredTouch(event)) {
      onOverlayDetected(event);
      
      // 如果阻止操作，不分發事件
      if (shouldBlockOnOverlay()) {
        // Returning false without calling super keeps the touch from reaching any view. This
        // happens for every obscured touch, even after the one-time report.
        return false;  // 阻止事件繼續傳遞
      }
    }
    // Unobscured touches, and obscured ones when not blocking, take the normal dispatch path.
    return super.dispatchTouchEvent(event);
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Only what 153 is handled. Its obj is cast to RetrofitError and the loading dialog is
    // dismissed. An error dialog appears only when the error carries a response, so failures
    // without one just close the loading dialog.
    switch (msg.what) {
      case 153: // Retrofit 錯誤訊息
        dismissLoadingDialog();
        RetrofitError retrofitError = (RetrofitError) msg.obj;
        if (retrofitError != null
            && retrofitError.getResponse() != null) {
          showErrorDialog(retrofitError.getMessage());
        }
        break;
      default:
        break;
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppLogger.v("ActivityState", tag + " onCreate");
    FirebaseCrashlytics.getInstance().log(tag + " onCreate");
    sessionManager = SessionManager.getInstance();
    // Each activity instance gets its own background thread, named after its class.
    HandlerThread handlerThread = new HandlerThread(getClass().getName());
    handlerThread.start();
    // Messages sent to either handler end up in handleMessage, so it runs on the worker thread or
    // the main thread depending on which handler received the message.
    workerHandler = new Handler(handlerThread.getLooper(), this);
    uiHandler = new Handler(getMainLooper(), this);
    dialogBuilder = new MaterialDialog.Builder(this);
    // 設置 overlay 檢測過濾器
    setupTouchFilter();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // 不保存實例狀態
  }

  @Override
  public void onDestroy() {
    // Pending messages are removed from both handlers before the worker looper quits, so nothing
    // queued runs after this point.
    workerHandler.removeCallbacksAndMessages(null);
    uiHandler.removeCallbacksAndMessages(null);
    workerHandler.getLooper().quit();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
    // Nulling forces the next showLoadingDialog to build a fresh dialog from dialogBuilder.
    loadingDialog = null;
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Allows a new overlay report once the screen comes back.
    overlayReported = false;
  }

  protected void showErrorDialogById(int resId) {
    showErrorDialog(getResources().getString(resId));
  }

  protected void showErrorDialog(String message) {
    new MaterialDialog.Builder(this).content(message).positiveText(getString(R.string.close)).show();
  }

  protected void showLoadingDialogDefault() {
    showLoadingDialogById(R.string.technician_failed_refresh_token, R.string.please_wait);
  }

  /** The default loading dialog, under the names the screens call it by. */
  protected void showLoading() {
    showLoadingDialogDefault();
  }

  protected void showLoadingDialog() {
    showLoadingDialogDefault();
  }

  protected void showLoadingDialogById(int titleResId, int contentResId) {
    showLoadingDialog(getResources().getString(titleResId), getResources().getString(contentResId));
  }

  protected void showLoadingDialog(String title, String content) {
    // Skipped while finishing, so no dialog is shown on a closing window.
    if (isFinishing()) {
      return;
    }
    // 等待視窗
    if (loadingDialog == null) {
      // The shared builder is reused, with title and content set again on each build.
      loadingDialog = dialogBuilder.title(title)//
        .theme(Theme.LIGHT)//
        .content(content)//
        .progress(true, 0)//
        .cancelable(false)//
        .show();
    } else {
      // An existing dialog is shown again with its earlier title and content; the arguments of
      // this call are not applied.
      loadingDialog.show();
    }
  }

  protected void dismissLoadingDialog() {
    if (isFinishing()) {
      return;
    }
    // The reference is kept, so a later show redisplays the same dialog until onPause drops it.
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  protected void showToast(String msg) {
    ToastHelper.show(this, msg, Toast.LENGTH_LONG);
  }

  protected void observeLocation(LifecycleOwner lifecycleOwner) {
    // Without fine-location permission nothing is registered, and onLocationChanged2 is never
    // called.
    if (androidx.core.content.ContextCompat.checkSelfPermission(MelmeVanApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED) {
      LocationTracker.getInstance().observe(lifecycleOwner, new Observer<Location>() {
        @Override
        public void onChanged(Location location) {
          AppLogger.v(tag, "onChanged: location updated " + location);
          onLocationChanged2(location);
          // After the first update is passed on, observers for this owner are removed, which makes
          // the observation one-shot.
          LocationTracker.getInstance().removeObservers(lifecycleOwner);
        }
      });
    }
  }
  /**
   * The default only logs; subclasses override it to use the location.
   */
  protected void onLocationChanged2(Location location) {
    AppLogger.v(tag, "onLocationChanged() called with: location = [" + location + "]");
  }

}
