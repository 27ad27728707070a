package app.di;

import inject.Provider;

/**
 * A Provider type that adds no methods of its own.
 */
public interface ScopedProviderContract<T> extends Provider<T> {}
