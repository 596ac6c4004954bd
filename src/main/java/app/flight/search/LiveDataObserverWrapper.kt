package app.flight.search

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a `Function1<Object, Unit>` to an [Observer]; every change is passed to
 * [function], and equality and hash code follow the wrapped function.
 */
internal class LiveDataObserverWrapper(
    private val kind: Int,
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function1<Any?, Unit> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Wrappers around the same function compare equal, so a fresh wrapper matches one already
     * registered.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    /**
     * The hash follows the function, keeping it consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
