/*
 * Runs posted and submitted jobs one after another on a wrapped executor by chaining each new job
 * onto the task of the previous one. The lock guards the shared tail, so concurrent callers get a
 * single order. execute bypasses the chain entirely.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class SerialExecutor implements Executor {
    private final Object lock;
    private final ExecutorService executor;
    /**
     * Last task in the chain; it starts as an already completed task so the first job can run at
     * once.
     */
    private Task<?> tail;

    SerialExecutor(ExecutorService executor) {
        this.lock = new Object();
        this.tail = Tasks.forResult(null);
        this.executor = executor;
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }

    public Task<Void> post(final Runnable runnable) {
        synchronized (this.lock) {
            // continueWithTask runs whether the previous task succeeded or failed, so a failing
            // job does not stop later ones. An exception from runnable fails only this
            // continuation.
            Task<Void> continuation = this.tail.continueWithTask(this.executor, task -> {
                runnable.run();
                return Tasks.forResult(null);
            });
            this.tail = continuation;
            return continuation;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Task<T> submit(final Callable<Task<T>> callable) {
        synchronized (this.lock) {
            // The returned task settles only when the task produced by callable settles, so the
            // next job also waits for that asynchronous work.
            Task<T> continuation2 = (Task<T>) this.tail.continueWithTask(this.executor, task -> callable.call());
            this.tail = continuation2;
            return continuation2;
        }
    }

    @Override
    public void execute(Runnable task) {
        // Not ordered relative to post or submit jobs.
        this.executor.execute(task);
    }
}
