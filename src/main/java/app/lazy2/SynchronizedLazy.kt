/*
 * Computes a value once, on first read of value, and caches it for every later read. A volatile
 * field holds either UNINITIALIZED_VALUE or the result. Threads take a lock-free read first and
 * fall back to a lock on the instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy2

import java.io.Serializable

class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Set to null after a successful run so the lambda and whatever it captures can be released.
     */
    private var initializer: (() -> T)? = initializer

    /**
     * Volatile so the unlocked first read sees a value written fully by another thread.
     */
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    /**
     * The lock is the object itself, so outside code synchronizing on this instance contends with
     * initialization.
     */
    private val lock = this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST") return _v1 as T
            }

            // Double-checked locking: the initializer runs at most once
            return synchronized(lock) {
                val _v2 = _value
                // Re-read under the lock, because another thread may have stored the value while
                // this one waited.
                if (_v2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, nothing is stored and the initializer is kept, so
                    // the next read retries.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    /**
     * Checks isInitialized first, so toString never triggers the computation.
     */
    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
