/*
 * A parameterless factory whose index picks the kind of holder it returns, with a new holder on
 * every call. The companion keeps one shared instance for each index from 0 to 10.
 */
package app.sanitary

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

/** Creates the holders for the sanitary screens; indexes 2, 3 and 6 give single events, the rest live data. */
class FactoryLambda(private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (index) {
            // The result is typed as Any, so callers cast it to the holder type they expect.
            2, 3, 6 -> createHolder()
            else -> createLiveData()
        }
    }

    private fun createHolder(): SingleLiveEvent<Any?> {
        return when (index) {
            2, 3 -> SingleLiveEvent<Any?>()
            else -> SingleLiveEvent<Any?>()
        }
    }

    private fun createLiveData(): MutableLiveData<*> {
        return when (index) {
            // Index 7 starts at false, so observers get a value before any update; every other
            // live data starts unset.
            7 -> MutableLiveData<Boolean>().apply { setValue(false) }
            else -> MutableLiveData<Any?>()
        }
    }

    companion object {
        val FACTORY_0 = FactoryLambda(0)
        val FACTORY_1 = FactoryLambda(1)
        val FACTORY_2 = FactoryLambda(2)
        val FACTORY_3 = FactoryLambda(3)
        val FACTORY_4 = FactoryLambda(4)
        val FACTORY_5 = FactoryLambda(5)
        val FACTORY_6 = FactoryLambda(6)
        val FACTORY_7 = FactoryLambda(7)
        val FACTORY_8 = FactoryLambda(8)
        val FACTORY_9 = FactoryLambda(9)
        val FACTORY_10 = FactoryLambda(10)
    }
}
