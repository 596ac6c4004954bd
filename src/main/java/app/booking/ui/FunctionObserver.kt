/*
 * Forwards each observed change to a wrapped function. Equality and hashing follow the function
 * alone, not kind, so two wrappers of one function count as the same observer.
 */
package app.booking.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): (Any?) -> Unit = function

    // Equal to any observer adapter that wraps the same function
    override fun equals(other: Any?) =
        (other is Observer<*>) && (other is FunctionAdapter) && (function == other.getFunctionDelegate())

    /**
     * Kept consistent with equals by hashing the same function.
     */
    override fun hashCode() = function.hashCode()
}
