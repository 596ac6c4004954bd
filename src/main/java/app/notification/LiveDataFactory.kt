package app.notification

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

// Shared initializer for the view model's lazily created live data holders
class LiveDataFactory(val index: Int) : () -> MutableLiveData<String?> {
    override fun invoke(): MutableLiveData<String?> {
        // Every index, including values past 3, builds a new MutableLiveData on each call; the index only
        // tells the four shared factories apart.
        when (index) {
            0 -> return MutableLiveData()
            1 -> return MutableLiveData()
            2 -> return MutableLiveData()
            else -> return MutableLiveData()
        }
    }

    companion object {
        @JvmField
        val appInstanceIdFactory = LiveDataFactory(0)

        @JvmField
        val registrationIdFactory = LiveDataFactory(1)

        @JvmField
        val stateFactory = LiveDataFactory(2)

        @JvmField
        val tokenFactory = LiveDataFactory(3)
    }
}
