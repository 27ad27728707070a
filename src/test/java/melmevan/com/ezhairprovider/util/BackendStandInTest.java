package melmevan.com.ezhairprovider.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import backend.Backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import melmevan.com.ezhairprovider.dialogs.DialogTestHost;
import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.request.ChangeBookingStatusRequest;
import melmevan.com.ezhairprovider.request.LoginRequest;
import melmevan.com.ezhairprovider.response.GetBookingResponse;
import melmevan.com.ezhairprovider.response.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;

/** The app's own REST calls against the backend stand-in: the login and a booking change. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    private Backend backend;
    private NetWorkDataProvider provider;

    @Before
    public void startBackend() throws Exception {
        backend = DialogTestHost.startBackend();
        provider = new NetWorkDataProvider();
    }

    @After
    public void stopBackend() {
        DialogTestHost.stopBackend(backend);
    }

    private Designer login(String password) {
        LoginResponse response = provider.api.login(new LoginRequest().userName("designer1").password(password))
                .toBlocking().first();
        assertTrue(response.isSuccess());
        return response.getData();
    }

    @Test
    public void loginAcceptsTheSeededPasswordAndRefusesAWrongOneWith404() {
        Designer designer = login("secret1");
        assertEquals(designer.getStore_id(), designer.getStore().getId());
        try {
            login("secret2");
            fail("a wrong password was accepted");
        } catch (RetrofitError e) {
            // LoginFragment shows "wrong username or password" for an error naming 404
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }
    }

    @Test
    public void aStatusPutChangesTheDayAndStoreListsReadAfterIt() {
        int id = login("secret1").getId();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Booking booking = provider.api.getBookingAsync(today, id, id).toBlocking().first().getData().get(0);
        int storeId = booking.getStore().getId();
        int before = provider.api.getStoreBooking(storeId, today, id).toBlocking().first().getData().size();

        assertTrue(provider.api.changeBookingStatus(booking.getId(), new ChangeBookingStatusRequest().status(4)).isSuccess());

        GetBookingResponse day = provider.api.getBookingAsync(today, id, id).toBlocking().first();
        assertTrue(day.getData().stream().anyMatch(b -> b.getId() == booking.getId() && b.getStatus() == 4));
        GetBookingResponse store = provider.api.getStoreBooking(storeId, today, id).toBlocking().first();
        assertEquals(before - 1, store.getData().size());
        assertFalse(store.getData().stream().anyMatch(b -> b.getId() == booking.getId()));
    }
}
