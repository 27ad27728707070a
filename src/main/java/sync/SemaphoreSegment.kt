package sync

import app.config.Segment
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

/**
 * Segment of the semaphore's waiter queue.
 */
private class SemaphoreSegment(
    id: Long,
    prev: SemaphoreSegment?,
    pointers: Int,
) : Segment<SemaphoreSegment>(id, prev, pointers) {

    /**
     * Slots of this segment; a cleared slot holds [SemaphoreSettings.marker].
     */
    val slots = AtomicReferenceArray<Any?>(SemaphoreSettings.segmentSize)

    override val maxSlots: Int get() =SemaphoreSettings.segmentSize

    // Cleans the slot
    override fun clearSlot(index: Int, cause: Throwable?, context: CoroutineContext) {
        slots.set(index, SemaphoreSettings.marker)
        onSlotCleared()
    }

    override fun toString() = "SemaphoreSegment[id=$id, hashCode=${hashCode()}]"
}
