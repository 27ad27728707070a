/*
 * ScopedProvider.of wraps a Provider so that the delegate runs once and its first result is
 * returned from then on. The test counts the delegate's calls and checks that an already scoped
 * provider comes back as the same instance.
 */
package app.di;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import javax.inject.Provider;
import org.junit.Test;

public class ScopedProviderTest {
    @Test
    public void scopedProviderCallsTheDelegateOnceAndIsNotWrappedTwice() {
        AtomicInteger calls = new AtomicInteger();
        Provider<Object> scoped = ScopedProvider.of(() -> { calls.incrementAndGet(); return new Object(); });
        assertSame(scoped.get(), scoped.get());
        assertEquals(1, calls.get());
        assertSame(scoped, ScopedProvider.of(scoped));
    }
}
