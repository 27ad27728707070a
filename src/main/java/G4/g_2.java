/*
 * Gives plain static entry points to the kotlinx.coroutines builders. a and b start a
 * value-returning coroutine and return its Deferred, c and d launch one and return its Job, and e
 * and f block the calling thread until the block finishes. g switches context from inside a
 * suspending caller. In the mask overloads, bit 1 stands for the context and bit 2 for the start
 * mode, and marker is never read.
 */
package G4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * Every method here forwards its arguments unchanged to BuildersKt and returns that result. The
 * mask and marker overloads first put the defaults in place of the parameters the mask marks.
 */
public final class g_2 {
    public static final <T> Deferred<T> a(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(scope, context, start, block);
    }

    /**
     * Example: mask 2 gives 2&1 = 0, so the caller's context is kept, and 2&2 = 2, so start
     * becomes DEFAULT. Mask 3 replaces both and mask 0 replaces neither.
     */
    public static Deferred b(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
        return BuildersKt.async(scope, context, start, block);
    }

    public static final Job c(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * Reads the same mask bits as b, then launches instead of calling async.
     */
    public static Job d(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        if ((mask & 2) != 0) start = CoroutineStart.DEFAULT;
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * e and f declare InterruptedException because the runBlocking calls they forward to may throw it.
     */
    public static final <T> T e(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    /**
     * Only bit 1 is consulted, since runBlocking has no start parameter. Any other bits are
     * ignored.
     */
    public static Object f(CoroutineContext context, Function2 block, int mask, Object marker) throws InterruptedException {
        if ((mask & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        return BuildersKt.runBlocking(context, block);
    }

    /**
     * The Object result follows the suspend calling convention: it is either the block's value or
     * the coroutine suspension marker, in which case the value arrives later through completion.
     */
    public static final <T> Object g(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> completion) {
        return BuildersKt.withContext(context, block, completion);
    }
}
