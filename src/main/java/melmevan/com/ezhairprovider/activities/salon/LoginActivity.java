/*
 * Shows the login screen only once fine location permission is granted. onCreate creates the
 * LoginFragment up front and asks PermissionRequester for the permission. A true result adds that
 * fragment to main_container; a false result shows a dialog that cannot be cancelled and whose OK
 * button closes the activity. Overlay touches reach the same fragment through resetForm, and back
 * presses pop the fragment back stack before finishing.
 */
package melmevan.com.ezhairprovider.activities.salon;

import app.ui.login.LoginFragment;

import util.FragmentNavigator;

import android.Manifest;
import android.os.Bundle;
import android.view.MotionEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.BaseOverlayActivity;

import functions.BooleanConsumer;

import permissions.PermissionRequester;

/**
 * Hosts the login screen, built from LoginFragment, but only after fine location permission has
 * been granted.
 */
public class LoginActivity extends BaseOverlayActivity {

    /**
     * Kept as a field so that the permission callback and onOverlayTouch work on the same fragment
     * instance created in onCreate.
     */
    LoginFragment presenter;

    @Override
    protected boolean shouldBlockOnOverlay() {
        return true;
    }

    @Override
    protected void onOverlayTouch(MotionEvent motionEvent) {
        presenter.resetForm();
    }

    @Override
    protected boolean shouldCheckOverlay() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Pops one back stack entry while any exist; with an empty stack, back closes the login
        // screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            FragmentNavigator.popBackStack(getSupportFragmentManager());
        else
            this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        showLoadingDialog();
        dismissLoadingDialog();
        presenter = LoginFragment.newInstance();

        // The answer arrives through the subscription, so the fragment is only added after the
        // permission result comes back, not directly in onCreate.
        new PermissionRequester(this).request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new BooleanConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean)
                    FragmentNavigator.addFragment(savedInstanceState, getSupportFragmentManager(), R.id.main_container, presenter);
                else
                    new MaterialDialog.Builder(LoginActivity.this)
                            .content(getResources().getString(R.string.please_authorize_permission_first))
                            .positiveText(getString(R.string.dialog_ok_hint))
                            .cancelable(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    LoginActivity.this.finish();
                                }
                            })
                            .show();
            }
        });


    }
}
