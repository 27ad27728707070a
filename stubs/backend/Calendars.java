// Stands in for the app's REST backend (see Backend.java): the routes of the store board, calendar edits and the booking notices.
package backend;

import java.io.IOException;

/** The routes of the store board, calendar edits and the booking notices. */
final class Calendars {

    private Calendars() {
    }

    static void install(Backend b) throws IOException {
    }
}
