/*
 * Builds an empty observable holder whose kind depends on an integer id. Ids 1, 4, 5, 10, 15, 16,
 * 17, 21, 22 and 23 give a SingleLiveEvent, and every other id gives a plain MutableLiveData. The
 * companion keeps one shared instance for each id from 0 to 24. Each instance is a () -> Any? and
 * can serve as an initializer, for example for lazy. Every call returns a new holder, so sharing
 * an instance does not share state.
 */
package account.profile

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

class ViewModelFactoryLambda(private val id: Int) : () -> Any? {

    /**
     * For example, id 5 yields a SingleLiveEvent, while id 6 falls to else and yields a
     * MutableLiveData. Ids outside 0 to 24, including negative ones, also fall to else.
     */
    override fun invoke(): Any? = when (id) {
        1 -> createStateHolder()
        4 -> createStateHolder()
        5 -> createStateHolder()
        10 -> createStateHolder()
        15 -> createStateHolder()
        16 -> createStateHolder()
        17 -> createStateHolder()
        21 -> createStateHolder()
        22 -> createStateHolder()
        23 -> createStateHolder()
        else -> createLiveData()
    }

    private fun createStateHolder(): SingleLiveEvent<Any?> = kotlin.run { SingleLiveEvent<Any?>() }

    private fun createLiveData(): MutableLiveData<Any?> = kotlin.run { MutableLiveData<Any?>() }

    companion object {
        val VARIANT_0 = ViewModelFactoryLambda(0)
        val VARIANT_1 = ViewModelFactoryLambda(1)
        val VARIANT_2 = ViewModelFactoryLambda(2)
        val VARIANT_3 = ViewModelFactoryLambda(3)
        val VARIANT_4 = ViewModelFactoryLambda(4)
        val VARIANT_5 = ViewModelFactoryLambda(5)
        val VARIANT_6 = ViewModelFactoryLambda(6)
        val VARIANT_7 = ViewModelFactoryLambda(7)
        val VARIANT_8 = ViewModelFactoryLambda(8)
        val VARIANT_9 = ViewModelFactoryLambda(9)
        val VARIANT_10 = ViewModelFactoryLambda(10)
        val VARIANT_11 = ViewModelFactoryLambda(11)
        val VARIANT_12 = ViewModelFactoryLambda(12)
        val VARIANT_13 = ViewModelFactoryLambda(13)
        val VARIANT_14 = ViewModelFactoryLambda(14)
        val VARIANT_15 = ViewModelFactoryLambda(15)
        val VARIANT_16 = ViewModelFactoryLambda(16)
        val VARIANT_17 = ViewModelFactoryLambda(17)
        val VARIANT_18 = ViewModelFactoryLambda(18)
        val VARIANT_19 = ViewModelFactoryLambda(19)
        val VARIANT_20 = ViewModelFactoryLambda(20)
        val VARIANT_21 = ViewModelFactoryLambda(21)
        val VARIANT_22 = ViewModelFactoryLambda(22)
        val VARIANT_23 = ViewModelFactoryLambda(23)
        val VARIANT_24 = ViewModelFactoryLambda(24)
    }
}
