// Stands in for the app's REST backend (see Backend.java): the routes of customers, messages, chats and comments.
package backend;

import java.io.IOException;

/** The routes of customers, messages, chats and comments. */
final class Customers {

    private Customers() {
    }

    static void install(Backend b) throws IOException {
    }
}
