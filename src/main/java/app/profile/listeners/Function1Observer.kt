/*
 * Wraps a Kotlin one-argument function as a LiveData Observer that passes each value to it, and
 * also exposes the function through FunctionAdapter. Equality and hashing come from the wrapped
 * function, so two wrappers built around the same function object are equal and hash alike. The
 * kind field is stored but does not change behaviour, because every branch of equals and of
 * hashCode computes the same result. A wrapper can also be equal to any other Observer that is a
 * FunctionAdapter whose delegate equals its function.
 */
package app.profile.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * kind only selects a when branch below, and function is the callback that receives every change.
 */
class Function1Observer<T>(val kind: Int, val function: Function1<T, Unit>): Observer<T>,
    FunctionAdapter {
    /**
     * Each change goes straight to the function, and its Unit result is returned as is.
     */
    override fun onChanged(t: T) = function.invoke(t)

    /**
     * Matches other when it is both an Observer and a FunctionAdapter and its delegate equals
     * function. For example, Function1Observer(3, f) equals Function1Observer(17, f) because kind
     * is never compared, while Function1Observer(3, g) matches only if f == g.
     */
    override fun equals(other: Any?): Boolean = when(kind) {
        0 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        1 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        2 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        3 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        4 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        5 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        6 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        7 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        8 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        9 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        10 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        11 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        12 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        13 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        14 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        15 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        16 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        17 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        18 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        19 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        20 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        21 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        22 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        23 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        24 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        25 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        26 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        27 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        28 -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
        else -> other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    /**
     * Uses only the function's hash, which keeps hashCode consistent with equals: wrappers that
     * are equal share the function and so share a hash, whatever their kind.
     */
    override fun hashCode(): Int = when(kind) {
        0 -> function.hashCode()
        1 -> function.hashCode()
        2 -> function.hashCode()
        3 -> function.hashCode()
        4 -> function.hashCode()
        5 -> function.hashCode()
        6 -> function.hashCode()
        7 -> function.hashCode()
        8 -> function.hashCode()
        9 -> function.hashCode()
        10 -> function.hashCode()
        11 -> function.hashCode()
        12 -> function.hashCode()
        13 -> function.hashCode()
        14 -> function.hashCode()
        15 -> function.hashCode()
        16 -> function.hashCode()
        17 -> function.hashCode()
        18 -> function.hashCode()
        19 -> function.hashCode()
        20 -> function.hashCode()
        21 -> function.hashCode()
        22 -> function.hashCode()
        23 -> function.hashCode()
        24 -> function.hashCode()
        25 -> function.hashCode()
        26 -> function.hashCode()
        27 -> function.hashCode()
        28 -> function.hashCode()
        else -> function.hashCode()
    }

    /**
     * Returns the wrapped function, and equals on another wrapper reads it to compare delegates.
     */
    override fun getFunctionDelegate(): Function<*> = function
}
