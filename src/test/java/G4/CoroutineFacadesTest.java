/*
 * Two JUnit tests call the g_2 and x0_2 helpers from plain Java, passing Java lambdas as the
 * coroutine blocks. They check the resulting jobs, deferred values and completion handler.
 */
package G4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;
import org.junit.Test;

public class CoroutineFacadesTest {

    @Test
    public void runBlockingStartsAndJoinsLaunchedAndAsyncWork() throws Exception {
        // Synchronized because a block sent to Dispatchers.getDefault() runs on a pool thread
        // while the test thread reads the list.
        List<String> done = Collections.synchronizedList(new ArrayList<>());
        // Arrays let the lambda, which may only capture effectively final locals, pass its jobs
        // and deferreds out to the assertions.
        Job[] job = new Job[2];
        Deferred<?>[] deferred = new Deferred<?>[2];
        Object result = g_2.f(null, (scope, cont) -> {
            job[0] = g_2.c((kotlinx.coroutines.CoroutineScope) scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT,
                    (s, c) -> { done.add("launch"); return Unit.INSTANCE; });
            job[1] = g_2.d((kotlinx.coroutines.CoroutineScope) scope, null, null, (s, c) -> { done.add("launch default"); return Unit.INSTANCE; }, 3, null);
            // The block returns 6 * 7, so this deferred must hold 42 afterwards.
            deferred[0] = g_2.a((kotlinx.coroutines.CoroutineScope) scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> 6 * 7);
            deferred[1] = g_2.b((kotlinx.coroutines.CoroutineScope) scope, null, null, (s, c) -> "async default", 3, null);
            return "block";
        }, 1, null);
        assertEquals("block", result);
        // By the time the outer call returns, both jobs must be complete and both deferreds must
        // hold results, or getCompleted() would throw.
        assertTrue(job[0].isCompleted() && job[1].isCompleted());
        assertEquals(42, deferred[0].getCompleted());
        assertEquals("async default", deferred[1].getCompleted());
        // One entry per launched block; the async blocks add nothing.
        assertEquals(2, done.size());
        assertEquals("plain", g_2.e(EmptyCoroutineContext.INSTANCE, (scope, cont) -> "plain"));
    }

    @Test
    public void jobHelpersCancelChildrenAndReportCompletion() {
        CompletableJob parent = x0_2.b(null, 1, null);
        CompletableJob child = x0_2.a(parent);
        List<Throwable> seen = new ArrayList<>();
        x0_2.h(child, false, new JobNode() {
            @Override public boolean getOnCancelling() { return false; }
            @Override public void invoke(Throwable cause) { seen.add(cause); }
        }, 1, null);
        // Called while the child is still active, this must not throw. The same call after the
        // parent's cancellation must throw CancellationException.
        x0_2.e(child);
        // After this call on the parent, the child must report cancelled and the handler must have
        // run once with a CancellationException.
        x0_2.d(parent, null, 1, null);
        assertTrue(child.isCancelled());
        assertThrows(CancellationException.class, () -> x0_2.e(child));
        assertThrows(CancellationException.class, () -> x0_2.f(child));
        assertEquals(1, seen.size());
        assertTrue(seen.get(0) instanceof CancellationException);
    }
}
