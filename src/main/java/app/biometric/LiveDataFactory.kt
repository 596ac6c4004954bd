package app.biometric

import androidx.lifecycle.MutableLiveData
import core.livedata.SingleLiveEvent
import displaymode.DisplayMode

// id selects which LiveData holder is created
class LiveDataFactory(private val id: Int) : () -> Any {
    /**
     * Any id other than 0 or 1 yields MutableLiveData<Boolean>; callers must cast the Any result to the holder
     * type they expect.
     */
    override fun invoke(): Any =
        when (id) {
            0 -> MutableLiveData<DisplayMode>()
            1 -> SingleLiveEvent<Boolean>()
            else -> MutableLiveData<Boolean>()
        }

    companion object {
        val INSTANCE_PROFILE = LiveDataFactory(0)
        val INSTANCE_FLAG = LiveDataFactory(1)
        val INSTANCE_LIVE = LiveDataFactory(2)
    }
}
