// Stands in for the app's REST backend (see Backend.java): the routes of store and designer settings, services and the portfolio's collections.
package backend;

import java.io.IOException;

/** The routes of store and designer settings, services and the portfolio's collections. */
final class Settings {

    private Settings() {
    }

    static void install(Backend b) throws IOException {
    }
}
