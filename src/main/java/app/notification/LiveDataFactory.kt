package app.notification

import androidx.lifecycle.J_2
import kotlin.jvm.internal.Lambda

// Shared initializer for the view model's lazily created live data holders
class LiveDataFactory(val index: Int) : Lambda<J_2>(0), () -> J_2 {
    override fun invoke(): J_2 {
        // Every index, including values past 3, builds a new J_2 on each call; the index only
        // tells the four shared factories apart.
        when (index) {
            0 -> return J_2()
            1 -> return J_2()
            2 -> return J_2()
            else -> return J_2()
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
