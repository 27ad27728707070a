/*
 * Task.await suspends a coroutine until a Play Services Task completes. It then returns the task's
 * result or throws its exception.
 */
package coroutines

import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TaskAwaiterTest {
    @Test
    fun awaitResumesWithTheTaskOutcome() = runBlocking {
        val pending = TaskCompletionSource<String>()
        // The result is set on another dispatcher; whether it arrives before or after await
        // starts, the same value comes back.
        launch(Dispatchers.Default) { pending.setResult("done") }
        assertEquals("done", pending.task.await())

        val failed = TaskCompletionSource<String>()
        failed.setException(IllegalStateException("no booking"))
        // assertThrows takes a lambda that does not suspend, so a nested runBlocking drives await.
        // The original IllegalStateException, with its message, reaches the assertion.
        val e = assertThrows(IllegalStateException::class.java) { runBlocking { failed.task.await() } }
        assertEquals("no booking", e.message)
    }
}
