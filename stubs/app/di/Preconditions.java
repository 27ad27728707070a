// Stands in for dagger.internal.Preconditions (Dagger is not in the build): the null check that
// ScopedProvider.of makes on its argument.
package app.di;

final class Preconditions {
    private Preconditions() {}

    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
