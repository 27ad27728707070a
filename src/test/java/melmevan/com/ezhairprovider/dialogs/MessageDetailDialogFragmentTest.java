/*
 * Checks that a booking detail dialog rebuilt only from parceled arguments still shows the
 * booking's services. A booking fetched from the backend goes through BookingDetailsDialog.create,
 * and the argument Bundle is written to a Parcel and read back, as a saved state would be; a fresh
 * dialog then gets those arguments and must show "Cut". The backend runs per test, and stopping it
 * also clears the URL setting.
 */
package melmevan.com.ezhairprovider.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import backend.Backend;

import cancelbooking.dialog.BookingDetailsDialog;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A rule of the booking detail's parts that no launcher job reaches: the hair details survive a saved state. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailDialogFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = DialogTestHost.startBackend();
    }

    @After
    public void tearDown() {
        DialogTestHost.stopBackend(backend);
    }

    @Test
    public void bookingDetailsKeepTheirBookingThroughSavedState() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The blocking call takes the first response's data for ids 9001 and 101, so the dialog
        // gets a booking as the backend serves it.
        Bundle args = BookingDetailsDialog.create(NetWorkDataProvider.getInstance().api
                .getSingleBookingDetail(9001, 101).toBlocking().first().getData()).getArguments();
        Parcel parcel = Parcel.obtain();
        args.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise createFromParcel would start at the end of the written
        // data.
        parcel.setDataPosition(0);
        // A new instance, so nothing reaches it but the arguments read back from the parcel.
        BookingDetailsDialog restored = new BookingDetailsDialog();
        restored.setArguments(Bundle.CREATOR.createFromParcel(parcel));
        restored.show(activity.getSupportFragmentManager(), "CollectionPreviewDialogFragmentEx");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cut", ((TextView) restored.getView().findViewById(R.id.tv_services)).getText().toString());
    }
}
