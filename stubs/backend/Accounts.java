// Stands in for the app's REST backend (see Backend.java): the routes of sign-up, nations, areas and the designers' accounts.
package backend;

import java.io.IOException;

/** The routes of sign-up, nations, areas and the designers' accounts. */
final class Accounts {

    private Accounts() {
    }

    static void install(Backend b) throws IOException {
    }
}
