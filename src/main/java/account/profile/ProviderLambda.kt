/*
 * Serves as a no-argument factory whose invoke result type is picked from id. The companion holds
 * one instance for each id from 0 to 29, and each can be passed wherever a () -> Any is expected.
 */
package account.profile

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

// Creates a fresh live data instance, the kind depending on the id
class ProviderLambda(
    val id: Int
) : Function0<Any> {

    /**
     * Every branch returns a new SingleLiveEvent, so the result does not depend on id.
     */
    fun createValidationState(): SingleLiveEvent<Any> {
        return when (id) {
            0, 3, 4, 5, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 22, 23, 24, 26, 28 -> {
                SingleLiveEvent()
            }

            else -> SingleLiveEvent()
        }
    }

    /**
     * Every branch returns a new MutableLiveData whatever the id.
     */
    fun createLiveData(): MutableLiveData<Any> {
        return when (id) {
            1, 2, 6, 7, 8, 13, 20, 21, 25 -> MutableLiveData()

            else -> MutableLiveData()
        }
    }

    /**
     * Worked case: id 27 takes the first branch even though createLiveData does not list it, and
     * it ends in that method's else, giving a MutableLiveData. Id 29 is listed nowhere and gets a
     * SingleLiveEvent.
     */
    override fun invoke(): Any {
        return when (id) {
            1, 2, 6, 7, 8, 13, 20, 21, 25, 27 -> {
                createLiveData()
            }

            else -> {
                createValidationState()
            }
        }
    }

    /**
     * Each constant is a single shared factory object, but every invoke on it creates a new
     * holder, so callers never share state through these constants.
     */
    companion object {
        val FACTORY_0 = ProviderLambda(0)
        val FACTORY_1 = ProviderLambda(1)
        val FACTORY_2 = ProviderLambda(2)
        val FACTORY_3 = ProviderLambda(3)
        val FACTORY_4 = ProviderLambda(4)
        val FACTORY_5 = ProviderLambda(5)
        val FACTORY_6 = ProviderLambda(6)
        val FACTORY_7 = ProviderLambda(7)
        val FACTORY_8 = ProviderLambda(8)
        val FACTORY_9 = ProviderLambda(9)
        val FACTORY_10 = ProviderLambda(10)
        val FACTORY_11 = ProviderLambda(11)
        val FACTORY_12 = ProviderLambda(12)
        val FACTORY_13 = ProviderLambda(13)
        val FACTORY_14 = ProviderLambda(14)
        val FACTORY_15 = ProviderLambda(15)
        val FACTORY_16 = ProviderLambda(16)
        val FACTORY_17 = ProviderLambda(17)
        val FACTORY_18 = ProviderLambda(18)
        val FACTORY_19 = ProviderLambda(19)
        val FACTORY_20 = ProviderLambda(20)
        val FACTORY_21 = ProviderLambda(21)
        val FACTORY_22 = ProviderLambda(22)
        val FACTORY_23 = ProviderLambda(23)
        val FACTORY_24 = ProviderLambda(24)
        val FACTORY_25 = ProviderLambda(25)
        val FACTORY_26 = ProviderLambda(26)
        val FACTORY_27 = ProviderLambda(27)
        val FACTORY_28 = ProviderLambda(28)
        val FACTORY_29 = ProviderLambda(29)
    }
}
