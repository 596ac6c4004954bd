/*
 * Builds a new live data holder on each call, choosing its type from an integer token. Tokens 1,
 * 2, 6 and 7 give a SingleLiveEvent, and every other token, including 14 and values outside 0 to
 * 14, gives a MutableLiveData. The companion holds one fixed instance per token from 0 to 14, so
 * callers write provider10() to get a holder. Nothing is cached, so a caller that needs a single
 * shared holder must keep the result, as the lazy properties of PointsViewModel2 do.
 */
package app.profile.points

import core.livedata.SingleLiveEvent
import androidx.lifecycle.MutableLiveData

/**
 * The token is fixed at construction and only selects the kind of holder.
 */
class DependencyProvider(private val token: Int) : () -> Any? {

    companion object {
        val provider0 = DependencyProvider(0)
        val provider1 = DependencyProvider(1)
        val provider2 = DependencyProvider(2)
        val provider3 = DependencyProvider(3)
        val provider4 = DependencyProvider(4)
        val provider5 = DependencyProvider(5)
        val provider6 = DependencyProvider(6)
        val provider7 = DependencyProvider(7)
        val provider8 = DependencyProvider(8)
        val provider9 = DependencyProvider(9)
        val provider10 = DependencyProvider(10)
        val provider11 = DependencyProvider(11)
        val provider12 = DependencyProvider(12)
        val provider13 = DependencyProvider(13)
        val provider14 = DependencyProvider(14)
    }

    override fun invoke(): Any? {


        // Token 14 has no branch of its own and reaches else, which also yields a MutableLiveData.
        return when (token) {

            0 -> createLiveData()
            1 -> createUseCase()

            2 -> createUseCase()
            3 -> createLiveData()
            4 -> createLiveData()
            5 -> createLiveData()

            6 -> createUseCase()
            7 -> createUseCase()
            8 -> createLiveData()
            9 -> createLiveData()

            10 -> createLiveData()
            11 -> createLiveData()
            12 -> createLiveData()
            13 -> createLiveData()

            else -> createLiveData()
        }
    }

    /**
     * Each branch here builds the same type, so the token makes no difference once this method is
     * chosen.
     */
    private fun createUseCase(): SingleLiveEvent<Any?> {


        return when (token) {

            1 -> SingleLiveEvent<Any?>()
            2 -> SingleLiveEvent<Any?>()
            6 -> SingleLiveEvent<Any?>()

            else -> SingleLiveEvent<Any?>()
        }
    }

    /**
     * As in createUseCase, every branch builds the same empty MutableLiveData.
     */
    private fun createLiveData(): MutableLiveData<Any?> {


        return when (token) {

            0 -> MutableLiveData<Any?>()
            3 -> MutableLiveData<Any?>()
            4 -> MutableLiveData<Any?>()
            5 -> MutableLiveData<Any?>()

            8 -> MutableLiveData<Any?>()
            9 -> MutableLiveData<Any?>()
            10 -> MutableLiveData<Any?>()
            11 -> MutableLiveData<Any?>()

            12 -> MutableLiveData<Any?>()
            13 -> MutableLiveData<Any?>()
            else -> MutableLiveData<Any?>()
        }
    }

}
