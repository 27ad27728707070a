/*
 * Hosts the sign-up flow. onCreate places a SignUpFragment in root_layout_id, and back presses pop
 * the fragment back stack one entry at a time, closing the activity only once the stack is empty.
 */
package melmevan.com.ezhairprovider.activities.salon;

import app.account.SignUpFragment;

import util.FragmentNavigator;

import android.os.Bundle;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.BaseOverlayActivity;

public class RegisterActivity extends BaseOverlayActivity {

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            FragmentNavigator.popBackStack(getSupportFragmentManager());
        else
            this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        // The status bar gets colorPrimaryDark, the same colour the login screen uses.
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // SignUpFragment is the first screen this activity shows, placed in root_layout_id, where
        // it navigates the next step.
        FragmentNavigator.addFragment(savedInstanceState, getSupportFragmentManager(), R.id.root_layout_id, SignUpFragment.newInstance());
    }
}
