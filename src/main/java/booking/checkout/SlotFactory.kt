/*
 * Builds fresh LiveData holders chosen by a slot index. Indices 0, 2, 4, 5 and 8 give a
 * SingleLiveEvent. Every other index, including negatives and values above 14, gives a plain
 * MutableLiveData. Each invoke creates a new instance, so two calls on the same factory never
 * share a holder. The companion exposes one ready factory for each index from 0 to 14.
 */
package booking.checkout

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

class SlotFactory(
    val index: Int,
) : Function0<Any> {
    /**
     * For example, SlotFactory(5)() gives a SingleLiveEvent and SlotFactory(6)() gives a
     * MutableLiveData.
     */
    override operator fun invoke(): Any = when (index) {
        0 -> createRepository()
        1 -> createLifecycleOwner()
        2 -> createRepository()
        3 -> createLifecycleOwner()
        4 -> createRepository()
        5 -> createRepository()
        6 -> createLifecycleOwner()
        7 -> createLifecycleOwner()
        8 -> createRepository()
        9 -> createLifecycleOwner()
        10 -> createLifecycleOwner()
        11 -> createLifecycleOwner()
        12 -> createLifecycleOwner()
        13 -> createLifecycleOwner()
        else -> createLifecycleOwner()
    }

    /**
     * Every branch builds the same type, so a direct call returns a SingleLiveEvent for any index.
     */
    fun createRepository(): SingleLiveEvent<Any> = when (index) {
        0 -> SingleLiveEvent<Any>()
        2 -> SingleLiveEvent<Any>()
        4 -> SingleLiveEvent<Any>()
        5 -> SingleLiveEvent<Any>()
        8 -> SingleLiveEvent<Any>()
        else -> SingleLiveEvent<Any>()
    }

    /**
     * Returns a new empty MutableLiveData whatever the index.
     */
    fun createLifecycleOwner(): MutableLiveData<Any> = MutableLiveData()

    /**
     * Each factory is typed Function0<*>, so callers must cast what it returns.
     */
    companion object {
        val REPOSITORY_SLOT_0: Function0<*> = SlotFactory(0)

        val LIVE_DATA_SLOT_1: Function0<*> = SlotFactory(1)

        val REPOSITORY_SLOT_2: Function0<*> = SlotFactory(2)

        val LIVE_DATA_SLOT_3: Function0<*> = SlotFactory(3)

        val REPOSITORY_SLOT_4: Function0<*> = SlotFactory(4)

        val REPOSITORY_SLOT_5: Function0<*> = SlotFactory(5)

        val LIVE_DATA_SLOT_6: Function0<*> = SlotFactory(6)

        val LIVE_DATA_SLOT_7: Function0<*> = SlotFactory(7)

        val REPOSITORY_SLOT_8: Function0<*> = SlotFactory(8)

        val LIVE_DATA_SLOT_9: Function0<*> = SlotFactory(9)

        val LIVE_DATA_SLOT_10: Function0<*> = SlotFactory(10)

        val LIVE_DATA_SLOT_11: Function0<*> = SlotFactory(11)

        val LIVE_DATA_SLOT_12: Function0<*> = SlotFactory(12)

        val LIVE_DATA_SLOT_13: Function0<*> = SlotFactory(13)

        val LIVE_DATA_SLOT_14: Function0<*> = SlotFactory(14)
    }
}
