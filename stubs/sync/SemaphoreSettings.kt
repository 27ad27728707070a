// Stands in for the settings of kotlinx.coroutines' semaphore (private there): the number of slots
// of a waiter-queue segment (a system property, 16 by default) and the mark of a cleared slot.
package sync

import app.config.SettingsKt

internal object SemaphoreSettings {
    val segmentSize: Int = SettingsKt.getIntSetting("sync.semaphore.segmentSize", 16, 1, Int.MAX_VALUE)

    val marker: Any = Any()
}
