/*
 * Turns a Play Services Task into a suspend call. A finished task is unwrapped at once; otherwise
 * the coroutine suspends until a completion listener resumes it.
 */
package coroutines

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the Play Services Task completes and returns its result
suspend fun <T> Task<T>.await(): T = awaitTask(this, null)

private suspend fun <T> awaitTask(task: Task<T>, cts: CancellationTokenSource?): T {
    if (task.isComplete) {
        // A stored exception takes precedence over cancellation, and a cancelled task without an
        // exception raises CancellationException.
        return task.exception?.let { throw it } ?: run {
            if (!task.isCanceled) task.getResult()
            else throw CancellationException("Task $task was cancelled normally.")
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor) {
            val e = task.exception
            if (e == null) {
                // cont.cancel() makes the suspended caller see a CancellationException.
                if (task.isCanceled) cont.cancel() else cont.resume(task.getResult())
            } else {
                cont.resumeWithException(e)
            }
        }

        // await passes null here, so cancelling the coroutine never cancels the task.
        cts?.let { cancellationTokenSource ->
            cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        }
    }
}
