/*
 * Declares a provider type for scoped instances, adding nothing beyond Provider.
 */
package app.di;

import javax.inject.Provider;

public interface ScopedProviderContract<T> extends Provider<T> {}
