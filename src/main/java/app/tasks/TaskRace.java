/*
 * Returns a task that settles like whichever of two tasks first succeeds or fails. The listeners
 * run directly on the thread that completes each input. The result's completion source is bound to
 * a cancellation token that is cancelled only when both inputs end cancelled.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRace {
    private static final Executor directExecutor = Runnable::run;

    public static <T> Task<T> race(Task<T> a, Task<T> b) {
        CancellationTokenSource tokenSource = new CancellationTokenSource();
        TaskCompletionSource<T> completionSource = new TaskCompletionSource<>(tokenSource.getToken());
        AtomicBoolean otherCompleted = new AtomicBoolean(false);
        // trySet calls let only the first outcome win; later ones are ignored. A task that is
        // neither successful nor has an exception was cancelled. The first cancellation just sets
        // the flag and the second cancels the token, so cancelling a then b cancels the result,
        // while cancelling a then failing b still reports b's exception.
        Continuation<T, Task<Void>> forwardCompletion = completedTask -> {
            if (completedTask.isSuccessful()) {
                completionSource.trySetResult(completedTask.getResult());
            } else if (completedTask.getException() != null) {
                completionSource.trySetException(completedTask.getException());
            } else if (otherCompleted.getAndSet(true)) {
                tokenSource.cancel();
            }

            // The task returned here is never read; only the side effects matter.
            return Tasks.forResult(null);
        };

        a.continueWithTask(directExecutor, forwardCompletion);
        b.continueWithTask(directExecutor, forwardCompletion);
        return completionSource.getTask();
    }
}
