/*
 * Defines twenty-six stateless factory lambdas, numbered 0 to 25, each building a fresh, empty
 * LiveData holder for Any values on every call; callers that must share one holder have to keep
 * the returned instance instead of calling the factory again.
 */
package app.flight.detail

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

/**
 * Factories for the lazily created LiveData holders.
 * [LiveDataFactory22] creates a [SingleLiveEvent], all others a plain [MutableLiveData].
 */

val LiveDataFactory0: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
/**
 * A MutableLiveData built with no argument holds null until something is set, so readers of these
 * holders must handle a null value.
 */
val LiveDataFactory1: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory2: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory3: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory4: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory5: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }

val LiveDataFactory6: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory7: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory8: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory9: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory10: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory11: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory12: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }

val LiveDataFactory13: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }


val LiveDataFactory14: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }

val LiveDataFactory15: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory16: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory17: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory18: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory19: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory20: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory21: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
/**
 * The declared return type is SingleLiveEvent, not MutableLiveData, so callers get that type
 * without a cast; changing it to match its neighbours would change the type every user of this
 * factory sees.
 */
val LiveDataFactory22: () -> SingleLiveEvent<Any> = { SingleLiveEvent<Any>() }
val LiveDataFactory23: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory24: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
val LiveDataFactory25: () -> MutableLiveData<Any> = { MutableLiveData<Any>() }
