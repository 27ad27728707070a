/*
 * Tests SerialExecutor, which runs posted steps on a pool one after another, and TaskRace.race,
 * which settles with the first outcome. The executor test waits on a latch. The race test
 * completes its task sources by hand and idles the main looper so that token cancellations arrive.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play Services tasks need Android's main looper, hence Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class TaskHelpersTest {

    @Test
    public void serialExecutorRunsStepsInOrderPastAFailure() throws Exception {
        // Four threads would let the steps overlap if the executor did not chain them; "second"
        // would then land before "slow first".
        ExecutorService pool = Executors.newFixedThreadPool(4);
        SerialExecutor serial = new SerialExecutor(pool);
        List<String> done = new ArrayList<>();
        // The 100 ms sleep makes the first step finish last unless the executor holds the later
        // steps back.
        serial.post(() -> { sleep(100); done.add("slow first"); });
        // A step that throws must not stop the steps queued after it.
        serial.post(() -> { throw new IllegalStateException("step fails"); });
        serial.post(() -> done.add("second"));
        // submit returns a Task of the callable's own Task, here one already holding "last".
        Task<String> last = serial.submit(() -> { done.add("third"); return Tasks.forResult("last"); });
        CountDownLatch finished = new CountDownLatch(1);
        // Runnable::run makes the listener run on the completing thread, so it does not wait for
        // the main looper, which nothing idles in this test.
        last.addOnCompleteListener(Runnable::run, t -> finished.countDown());
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        pool.shutdown();
        // The failing step added nothing, and the order of posting was kept.
        assertEquals(Arrays.asList("slow first", "second", "third"), done);
        assertEquals("last", last.getResult());
    }

    @Test
    public void raceSettlesWithTheFirstOutcome() {
        TaskCompletionSource<String> a = new TaskCompletionSource<>();
        TaskCompletionSource<String> b = new TaskCompletionSource<>();
        Task<String> first = TaskRace.race(a.getTask(), b.getTask());
        assertFalse(first.isComplete());
        // b settles first, so a's later failure is ignored and "b" stays the result.
        b.setResult("b");
        a.setException(new IllegalStateException("late"));
        assertEquals("b", first.getResult());

        // One cancelled input leaves the race open; when both are cancelled the race is cancelled
        // (token cancellations are delivered on the main looper).
        CancellationTokenSource ca = new CancellationTokenSource();
        CancellationTokenSource cb = new CancellationTokenSource();
        Task<String> both = TaskRace.race(new TaskCompletionSource<String>(ca.getToken()).getTask(),
                new TaskCompletionSource<String>(cb.getToken()).getTask());
        ca.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // One cancelled input alone leaves the race open.
        assertFalse(both.isComplete());
        cb.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(both.isCanceled());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
