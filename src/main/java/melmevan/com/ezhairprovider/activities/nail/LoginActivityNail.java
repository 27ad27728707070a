/*
 * Shows the login screen for the nail flow: onCreate puts a new LoginFragment into the wrapper
 * layout's main container, and each touch the overlay base class reports to onOverlayTouch clears
 * that fragment's form, with both overlay switches returning true.
 */
package melmevan.com.ezhairprovider.activities.nail;

import app.ui.login.LoginFragment;

import util.FragmentNavigator;

import android.os.Bundle;
import android.view.MotionEvent;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.BaseOverlayActivity;

public class LoginActivityNail  extends BaseOverlayActivity {
  /**
   * Assigned in onCreate and read by onOverlayTouch, so an overlay touch arriving before onCreate
   * has run would find it null.
   */
  LoginFragment loginFragment;

  @Override protected boolean shouldBlockOnOverlay() {
    return true;
  }

  @Override protected void onOverlayTouch(MotionEvent motionEvent) {
    loginFragment.resetForm();
  }

  @Override protected boolean shouldCheckOverlay() {
    return true;
  }

  /**
   * Back pops a fragment while the back stack has entries. Otherwise the activity closes.
   */
  @Override public void onBackPressed() {
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      FragmentNavigator.popBackStack(getSupportFragmentManager());
    } else {
      finish();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wrapper);
    getWindow().setStatusBarColor(getResources().getColor(R.color.common_google_signin_btn_text_dark_disabled));

    loginFragment = LoginFragment.newInstance();
    FragmentNavigator.addFragment(savedInstanceState, getSupportFragmentManager(), R.id.main_container, loginFragment);
    showLoadingDialog();
    dismissLoadingDialog();
  }

}
