/*
 * Creates the live data holders behind the dashboard state. Each instance keeps one index and
 * makes a new holder on every call, so handing one to Kotlin's lazy gives each property its own
 * holder.
 */
package app.flow2

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

class StateFactoryLambda(
    private val index: Int
) : Function0<MutableLiveData<Any?>> {

    // Indices 6 and 7 create single-shot events, every other index a plain live data holder
    override fun invoke(): MutableLiveData<Any?> = when (index) {
        1 -> MutableLiveData<Any?>()
        2 -> MutableLiveData<Any?>()
        3 -> MutableLiveData<Any?>()
        4 -> MutableLiveData<Any?>()
        5 -> MutableLiveData<Any?>()
        6 -> SingleLiveEvent<Any?>()
        7 -> SingleLiveEvent<Any?>()
        8 -> MutableLiveData<Any?>()
        else -> MutableLiveData<Any?>()
    }

    /**
     * Instances are shared constants, yet two lazy properties using the same one still get
     * separate holders. LOYALTY_STATE and BOOKMARKS_STATE carry 6 and 7, the only single-shot
     * kinds; the 0 of INITIAL_STATE has no branch of its own and falls to else.
     */
    companion object {
        @JvmField val INITIAL_STATE  = StateFactoryLambda(0)
        @JvmField val STATE_ONE      = StateFactoryLambda(1)
        @JvmField val STATE_TWO      = StateFactoryLambda(2)
        @JvmField val ALERTS_STATE   = StateFactoryLambda(3)
        @JvmField val ROADMAP_STATE  = StateFactoryLambda(4)
        @JvmField val TILES_STATE    = StateFactoryLambda(5)
        @JvmField val LOYALTY_STATE  = StateFactoryLambda(6)
        @JvmField val BOOKMARKS_STATE = StateFactoryLambda(7)
        @JvmField val USER_STATE     = StateFactoryLambda(8)
    }
}
