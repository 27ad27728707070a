// Stands in for kotlinx.coroutines' Segment (internal there, with other member names): one
// segment of a queue of slots, which counts its cleared slots and is removed once all are
// cleared and no pointer holds it.
package app.config

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

abstract class Segment<S : Segment<S>>(val id: Long, val prev: S?, pointers: Int) {
    private val pointers = AtomicInteger(pointers)
    private val cleared = AtomicInteger()

    abstract val maxSlots: Int

    abstract fun clearSlot(index: Int, cause: Throwable?, context: CoroutineContext)

    val isRemoved: Boolean get() = cleared.get() == maxSlots && pointers.get() == 0

    fun onSlotCleared() {
        cleared.incrementAndGet()
    }
}
