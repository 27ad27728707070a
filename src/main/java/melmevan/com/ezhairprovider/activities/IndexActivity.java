package melmevan.com.ezhairprovider.activities;

import android.os.Bundle;

import melmevan.com.ezhairprovider.activities.salon.LoginActivity;

/**
 * The login screen that MainActivity starts while nobody is logged in: the salon LoginActivity
 * (its login form once location is allowed). A login or a registration finishes it with 4096 (set
 * by the fragments); closing it any other way (Back on the login form, the location refusal's or
 * an overlay warning's button) finishes it with 1, on which MainActivity quits.
 */
public class IndexActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setResult(1);
        super.onCreate(savedInstanceState);
    }
}
