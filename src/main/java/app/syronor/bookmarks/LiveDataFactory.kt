/*
 * Produces a new observable holder on each call to invoke: a SingleLiveEvent for kinds 4, 12 and
 * 18, and a MutableLiveData for every other kind. The companion holds one shared factory for each
 * kind from 0 to 28.
 */
package app.syronor.bookmarks

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent

class LiveDataFactory(private val kind: Int) : () -> Any {
    fun createLiveData() = MutableLiveData<Any?>()
    fun createOther() = SingleLiveEvent<Any?>()

    /**
     * The return type is Any, so callers must cast the result. A kind outside 0 to 28, such as 40,
     * still falls to the else branch and yields a MutableLiveData.
     */
    override fun invoke(): Any = when (kind) {
        4, 12, 18 -> createOther()
        else -> createLiveData()
    }

    companion object {
        val LIVE_DATA_0 = LiveDataFactory(0)
        val LIVE_DATA_1 = LiveDataFactory(1)
        val LIVE_DATA_2 = LiveDataFactory(2)
        val LIVE_DATA_3 = LiveDataFactory(3)
        val LIVE_DATA_4 = LiveDataFactory(4)
        val LIVE_DATA_5 = LiveDataFactory(5)
        val LIVE_DATA_6 = LiveDataFactory(6)
        val LIVE_DATA_7 = LiveDataFactory(7)
        val LIVE_DATA_8 = LiveDataFactory(8)
        val LIVE_DATA_9 = LiveDataFactory(9)
        val LIVE_DATA_10 = LiveDataFactory(10)
        val LIVE_DATA_11 = LiveDataFactory(11)
        val LIVE_DATA_12 = LiveDataFactory(12)
        val LIVE_DATA_13 = LiveDataFactory(13)
        val LIVE_DATA_14 = LiveDataFactory(14)
        val LIVE_DATA_15 = LiveDataFactory(15)
        val LIVE_DATA_16 = LiveDataFactory(16)
        val LIVE_DATA_17 = LiveDataFactory(17)
        val LIVE_DATA_18 = LiveDataFactory(18)
        val LIVE_DATA_19 = LiveDataFactory(19)
        val LIVE_DATA_20 = LiveDataFactory(20)
        val LIVE_DATA_21 = LiveDataFactory(21)
        val LIVE_DATA_22 = LiveDataFactory(22)
        val LIVE_DATA_23 = LiveDataFactory(23)
        val LIVE_DATA_24 = LiveDataFactory(24)
        val LIVE_DATA_25 = LiveDataFactory(25)
        val LIVE_DATA_26 = LiveDataFactory(26)
        val LIVE_DATA_27 = LiveDataFactory(27)
        val LIVE_DATA_28 = LiveDataFactory(28)
    }
}
