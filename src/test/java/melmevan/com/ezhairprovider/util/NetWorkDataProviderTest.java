/*
 * Starts a one-route local HTTP server that answers with a fixed booking envelope, points the
 * provider's backend property at it, and checks both the query the client sends and how the answer
 * is read into a Booking. startServer has to run before the provider is built, because the test
 * expects baseUrl to come from the system property. stopServer clears the property so no later
 * test sees it.
 */
package melmevan.com.ezhairprovider.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import melmevan.com.ezhairprovider.model.Booking;
import melmevan.com.ezhairprovider.response.GetBookingResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server answer in the app's envelope, read through the app's own REST service and converter. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkDataProviderTest {

    private HttpServer server;
    private String query;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; the real one is read back from getAddress
        // when the property is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/designer_bookings.json", exchange -> {
            // Kept in a field so that, after the call, the test can check which filter the client
            // encoded into the URL.
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = ("{\"success\":true,\"data\":[{\"id\":7,\"status\":2,\"addr_city\":\"Taipei\","
                    + "\"addr_area\":\"Da-an\",\"addr\":\" 1 Road\",\"at_store\":true,"
                    + "\"period\":\"2024-05-01T13:30:00+0800\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length given here must match the bytes written below; closing the body stream
            // ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(RetrofitServiceFactory.BACKEND_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitServiceFactory.BACKEND_PROPERTY);
        server.stop(0);
    }

    @Test
    public void envelopeIsReadIntoTheModelAndTheSettingWinsOverResetDomain() throws Exception {
        NetWorkDataProvider provider = new NetWorkDataProvider();
        provider.resetDomain();
        // The check comes after resetDomain, so the property must still decide baseUrl once
        // resetDomain has run.
        assertEquals(System.getProperty(RetrofitServiceFactory.BACKEND_PROPERTY), NetWorkDataProvider.baseUrl);
        // toBlocking().first() waits for the one emission, so query has been set by the handler
        // before the assertions run.
        GetBookingResponse response = provider.api.getBookingAsync("2024-05-01", 3, 3).toBlocking().first();

        assertTrue(response.isSuccess());
        assertTrue(query.contains("DesignerBookings:workingdate=2024-05-01"));
        Booking booking = response.getData().get(0);
        assertEquals(7, booking.getId());
        // City, area and addr are joined with nothing between them; the leading space of addr is
        // what separates the area from the road.
        assertEquals("TaipeiDa-an 1 Road", booking.getAddr());
        assertTrue(booking.isAtStore());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // 13:30 at +0800 is 05:30 UTC; formatting in UTC keeps the check the same on any machine
        // zone.
        assertEquals("2024-05-01 05:30", utc.format(booking.getBookingPeriod()));
    }
}
