// Stands in for the app's REST backend (see Backend.java): the routes of the booking detail: its services, goods, tickets, photos, signature and keywords.
package backend;

import java.io.IOException;

/** The routes of the booking detail: its services, goods, tickets, photos, signature and keywords. */
final class Bookings {

    private Bookings() {
    }

    static void install(Backend b) throws IOException {
    }
}
