package app.pritalio.ui2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards every change to [function]; equality and hash code follow the wrapped function.
 */
class FunctionObserver(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(arg: Any?) {
        when (kind) {
            else -> function.invoke(arg)
        }
    }

    /**
     * Two observers are equal when they wrap equal functions, so a new wrapper around the same
     * function matches one already registered.
     */
    override fun equals(other: Any?): Boolean =
        when (kind) {
            else -> other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
        }

    /**
     * Hash comes from the same function as equals, so the two stay consistent.
     */
    override fun hashCode(): Int =
        when (kind) {
            else -> function.hashCode()
        }
}
