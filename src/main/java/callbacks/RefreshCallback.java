package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * A refresh action written in Java for Kotlin code that takes a () -> T: call() is its body.
 */
public abstract class RefreshCallback<T> implements Function0<T> {

    public abstract T call();

    @Override
    public T invoke() {
        return call();
    }
}
