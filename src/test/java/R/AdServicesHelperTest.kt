/*
 * A Robolectric test that runIfAvailable returns the block's value, and returns null instead of
 * throwing when the block fails with NoClassDefFoundError.
 */
package R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdServicesHelperTest {
    @Test
    fun runIfAvailableGivesTheManagerOrNullWhenItsCodeIsMissing() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("manager", AdServicesHelper.runIfAvailable(context, "Ads") { "manager" })
        // A block that only throws gives nothing to infer, hence the explicit String.
        assertNull(AdServicesHelper.runIfAvailable<String>(context, "Ads") { throw NoClassDefFoundError("adservices") })
    }
}
