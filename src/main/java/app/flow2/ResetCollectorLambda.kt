package app.flow2

import androidx.lifecycle.MutableLiveData
import app.auth.Result2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResetCollectorLambda(
    private val loader: SummaryViewModel
) {
    suspend operator fun invoke(result: Result2<*>) {
        // The Main dispatcher is required for setValue.
        withContext(Dispatchers.Main) {
            // Resets the count
            (loader.roadmapsCountState.value as MutableLiveData<Int>).setValue(0)
        }
    }
}
