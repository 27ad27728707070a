package G4;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobNode;

/**
 * Each method forwards its arguments unchanged to the JobKt method of the same meaning. The mask
 * and marker overloads first put the defaults in place of the parameters the mask marks.
 */
public final class x0_2 {
    public static final CompletableJob a(Job parent) {
        return JobKt.Job(parent);
    }

    public static CompletableJob b(Job parent, int mask, Object marker) {
        if ((mask & 1) != 0) parent = null;
        return JobKt.Job(parent);
    }

    public static final void c(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    public static void d(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        if ((mask & 1) != 0) cause = null;
        JobKt.cancel(context, cause);
    }

    public static final void e(Job job) {
        JobKt.ensureActive(job);
    }

    public static final void f(CoroutineContext context) {
        JobKt.ensureActive(context);
    }

    public static final DisposableHandle g(Job job, boolean enabled, JobNode handler) {
        return JobKt.invokeOnCompletion(job, enabled, handler);
    }

    public static DisposableHandle h(Job job, boolean enabled, JobNode handler, int mask, Object marker) {
        if ((mask & 1) != 0) enabled = true;
        return JobKt.invokeOnCompletion(job, enabled, handler);
    }
}
