package app.inject

import dagger.Lazy
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** Wraps a provider in a lazy that asks it once, on first use. */
object LazyProviders {
    fun <T> of(provider: Provider<T>): Lazy<T> = DoubleCheck.lazy(provider)
}
