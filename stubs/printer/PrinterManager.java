// Stand-in for the receipt printer service of the store devices the app can run on (a printer is
// a device, not available here). Own code, written from the callers: the settings page shows its
// printer-test row only while the printer reports READY.
package printer;

import logging.AppLogger;

/**
 * The built-in receipt printer. Without printer hardware it reports {@link #NOT_FOUND}, so the
 * test row stays hidden and a test print is only logged.
 */
public class PrinterManager {

    public static final int NOT_FOUND = 0;
    public static final int READY = 1;

    private static PrinterManager instance;

    /** {@link #NOT_FOUND} or {@link #READY}. */
    public int status = NOT_FOUND;

    public static synchronized PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /** Prints a test receipt when the printer is ready. */
    public void runTest() {
        if (status != READY) {
            AppLogger.log("PrinterManager", "test print skipped: no printer");
            return;
        }
        AppLogger.log("PrinterManager", "test print sent");
    }
}
