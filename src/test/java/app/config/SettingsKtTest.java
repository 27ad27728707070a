/*
 * Calls the Kotlin top-level getIntSetting through its SettingsKt facade. It reads an int system
 * property with a default and bounds, and a set value outside the bounds throws.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SettingsKtTest {
    @Test
    public void intSettingIsReadWithinItsBoundsOrTheMaskedDefaultBounds() {
        System.setProperty("app.config.test.slots", "5");
        assertEquals(5, SettingsKt.getIntSetting("app.config.test.slots", 16, 1, 8));
        // The key is unset, so the default 16 comes back even though it exceeds the maximum of 8;
        // the bounds are checked only against a set value.
        assertEquals(16, SettingsKt.getIntSetting("app.config.test.unset", 16, 1, 8));
        // The set value 5 falls below the minimum of 6, so the read throws.
        assertThrows(IllegalStateException.class, () -> SettingsKt.getIntSetting("app.config.test.slots", 16, 6, 8));
        // mask 12 puts the defaults 1 and Int.MAX_VALUE in place of the passed bounds 6 and 0
        assertEquals(5, SettingsKt.getIntSetting$default("app.config.test.slots", 16, 6, 0, 12, null));
    }
}
