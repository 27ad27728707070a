// Stands in for the app's REST backend (see Backend.java): the routes of goods, add-on orders, event QR codes and the punch clock.
package backend;

import java.io.IOException;

/** The routes of goods, add-on orders, event QR codes and the punch clock. */
final class Scanning {

    private Scanning() {
    }

    static void install(Backend b) throws IOException {
    }
}
