package melmevan.com.ezhairprovider.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.login.LoginFragment;

import melmevan.com.ezhairprovider.R;

import util.FragmentNavigator;

/**
 * The screen MainActivity starts while nobody is logged in: the login form, and from its register
 * button the registration steps. The login form sits in main_container, where it navigates to the
 * service type choice; the sign-up forms navigate in root_layout_id, which holds main_container,
 * and while one of them is shown the login side is hidden. A login or a registration finishes this
 * screen with 4096 (set by the fragments); Back on the login form finishes it with 1, on which
 * MainActivity quits.
 */
public class IndexActivity extends BaseOverlayActivity {

    LoginFragment loginFragment;

    @Override
    protected boolean shouldBlockOnOverlay() {
        return true;
    }

    @Override
    protected boolean shouldCheckOverlay() {
        return true;
    }

    /** Touches through an overlay clear the login form, as on the other login screens. */
    @Override
    protected void onOverlayTouch(MotionEvent motionEvent) {
        loginFragment.resetForm();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            FragmentNavigator.popBackStack(getSupportFragmentManager());
        } else {
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        FragmentManager fm = getSupportFragmentManager();
        View mainContainer = findViewById(R.id.main_container);
        fm.addOnBackStackChangedListener(() -> mainContainer.setVisibility(
                fm.findFragmentById(R.id.root_layout_id) == null ? View.VISIBLE : View.GONE));

        // Added on every creation: the base activity saves no state, so nothing comes back.
        loginFragment = LoginFragment.newInstance();
        fm.beginTransaction().add(R.id.main_container, loginFragment).commit();
    }
}
