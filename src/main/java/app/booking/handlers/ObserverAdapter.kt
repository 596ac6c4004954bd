/*
 * Wraps a Function1 as a lifecycle Observer. Equality and hash code follow the wrapped delegate,
 * so two adapters around the same delegate compare equal.
 */
package app.booking.handlers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
	private val kind: Int, private val delegate: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = delegate

	override fun equals(other: Any?) =
		other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate

	override fun hashCode() = delegate.hashCode()

	override fun onChanged(obj: Any?) {
		delegate.invoke(obj)
	}
}
