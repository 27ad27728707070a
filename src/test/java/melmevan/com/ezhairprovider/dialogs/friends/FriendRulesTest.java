/*
 * Tests the dialog for adding a customer from the phone book. Before each test the backend starts,
 * designer1 logs in and an activity is built to host the dialog. One test drives validateInput
 * with bad and good names and mobiles and checks where the error lands; the other clicks the
 * phone-book button and checks that the contacts list opens and reports picks back to the add
 * dialog.
 */
package melmevan.com.ezhairprovider.dialogs.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import backend.Backend;

import melmevan.com.ezhairprovider.dialogs.DialogTestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Adding a customer from the phone book: the form's rules and the contacts list. */
@RunWith(RobolectricTestRunner.class)
public class FriendRulesTest {

    private Backend backend;
    private AppCompatActivity activity;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = DialogTestHost.startBackend();
        // Gives the session a logged-in designer from the fresh backend before any dialog is
        // shown.
        DialogTestHost.logIn();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        DialogTestHost.stopBackend(backend);
    }

    @Test
    public void aCustomerNeedsANameAndATenDigitMobileStartingWith09() {
        AddFriendFromPhoneBookDialogFragment add = new AddFriendFromPhoneBookDialogFragment();
        add.show(activity.getSupportFragmentManager(), "AddFriendFromPhoneBookDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        // An empty name fails even with a valid mobile, and the error is set on the name field.
        add.friendName.setText("");
        add.friendPhone.setText("0912345678");
        assertFalse(add.validateInput());
        assertNotNull(add.friendName.getError());

        add.friendName.setText("Chen Mei");
        // Each breaks a different rule: nine digits, eleven digits, a 08 prefix, and a dash in
        // place of a digit in a ten-character string.
        for (String phone : new String[]{"912345678", "09123456789", "0812345678", "09-2345678"}) {
            // Cleared first, so the following assertNotNull proves this mobile set the error
            // rather than an earlier one.
            add.friendPhone.setError(null);
            add.friendPhone.setText(phone);
            assertFalse(phone, add.validateInput());
            assertNotNull(phone, add.friendPhone.getError());
        }
        // Cleared again so the assertNull below shows that a valid mobile sets no error of its
        // own.
        add.friendPhone.setError(null);
        add.friendPhone.setText("0912345678");
        assertTrue(add.validateInput());
        assertNull(add.friendPhone.getError());
    }

    @Test
    public void thePhoneBookButtonOpensTheContactsListForPicking() {
        // Granted before the click, so the app already holds contacts access when the button is
        // pressed.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddFriendFromPhoneBookDialogFragment add = new AddFriendFromPhoneBookDialogFragment();
        add.show(activity.getSupportFragmentManager(), "AddFriendFromPhoneBookDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();

        add.openPhoneBook.performClick();
        // Runs the posted work so the list dialog's transaction is committed before it is looked
        // up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        FriendListDialogFragment contacts = (FriendListDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("FriendListDialogFragment");
        assertNotNull(contacts);
        // The list must hand its pick back to the add dialog.
        assertEquals(add, contacts.selectionListener);
    }
}
