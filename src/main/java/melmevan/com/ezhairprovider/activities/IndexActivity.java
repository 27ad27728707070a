package melmevan.com.ezhairprovider.activities;

import melmevan.com.ezhairprovider.activities.salon.LoginActivity;

/**
 * The login screen that MainActivity starts while nobody is logged in: the salon LoginActivity
 * (its login form once location is allowed). A login or a registration finishes it with 4096 (set
 * by the fragments); Back on the login form finishes it with 1, on which MainActivity quits.
 */
public class IndexActivity extends LoginActivity {

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            setResult(1);
        }
        super.onBackPressed();
    }
}
