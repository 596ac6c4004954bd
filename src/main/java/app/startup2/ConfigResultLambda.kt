/*
 * When invoked, pushes the data held by a successful result into the given MutableLiveData.
 */
package app.startup2

import androidx.lifecycle.MutableLiveData
import app.auth.Result2
import app.auth.Success
import kotlinx.coroutines.CoroutineScope

class ConfigResultLambda(
    private val lifecycleOwner: MutableLiveData<Any?>,
    private val config: Result2<*>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if config is any other Result2, and LiveData's
        // setValue must run on the main thread.
        lifecycleOwner.setValue((config as Success<*>).data)
    }
}
