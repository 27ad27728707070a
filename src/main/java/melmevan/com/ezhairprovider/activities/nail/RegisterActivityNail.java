package melmevan.com.ezhairprovider.activities.nail;

import app.account.LoginFragment;

import util.FragmentNavigator;

import android.os.Bundle;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.BaseOverlayActivity;

public class RegisterActivityNail extends BaseOverlayActivity {

  /**
   * Back pops a fragment while the back stack has entries. Only when there is nothing to pop does
   * the activity close.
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

    FragmentNavigator.addFragment(savedInstanceState, getSupportFragmentManager(), R.id.root_layout_id, LoginFragment.newInstance());
  }
}
