package app.startup2

import androidx.lifecycle.J_2
import app.auth.Result2
import app.auth.Success
import kotlinx.coroutines.CoroutineScope

class ConfigResultLambda(
    private val lifecycleOwner: J_2<Any?>,
    private val config: Result2
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException unless config is a Success.
        lifecycleOwner.g((config as Success).value)
    }
}
