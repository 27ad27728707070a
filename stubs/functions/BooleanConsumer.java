// Stand-in for RxJava 2's Consumer as RxPermissions' callers use it (RxPermissions is not served);
// see permissions.PermissionRequester.
package functions;

/** Receives one value, here the answer of a permission request. */
public interface BooleanConsumer<T> {
    void accept(T value) throws Exception;
}
