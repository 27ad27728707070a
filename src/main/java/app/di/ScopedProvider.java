package app.di;

import javax.inject.Provider;

public final class ScopedProvider<T>
        implements Provider<T> {

    /**
     * A sentinel rather than null, so a null result from the delegate is still cached and never
     * recomputed.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> delegate;

    private volatile Object value = UNINITIALIZED;

    private ScopedProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * Wraps the given provider in a {@code ScopedProvider}, unless it's already scoped.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Provider<T>, T> Provider<T> of(P delegate) {
        // delegate must not be null.
        Preconditions.checkNotNull(delegate);
        // A provider that is already scoped is returned as it is, so caching is never wrapped
        // twice.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider<T>(delegate);
    }

    /**
     * Verifies either {@code currentInstance} is {@code UNINITIALIZED} or {@code functionInstance} is
     * identical to {@code currentInstance}.
     *
     * @param currentInstance  state of the in-progress calculation of instance value
     * @param functionInstance the newly calculated value that should be reconciled
     * @return the instance to be associated with this provider
     * @throws IllegalStateException if the function was invoked recursively
     */
    private static Object reconcile(Object currentInstance, Object functionInstance) {
        // A recursive get() inside delegate.get() may already have stored a value. It is only
        // accepted when it is the same instance.
        if (currentInstance == UNINITIALIZED) {
            return functionInstance;
        }
        if (currentInstance != functionInstance) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning "
                            + "different results: " + currentInstance + " & " + functionInstance + ". "
                            + "This is likely due to a circular dependency.");
        }
        return functionInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Double-checked locking. The volatile value lets later calls return without taking the
        // lock.
        if (value == UNINITIALIZED) {
            synchronized (this) {
                if (value == UNINITIALIZED) {
                    T value = delegate.get();
                    this.value = reconcile(this.value, value);
                    // delegate is only read while value is still UNINITIALIZED, so it is dropped
                    // after the first result.
                    delegate = null;
                }
            }
        }
        return (T) value;
    }
}
