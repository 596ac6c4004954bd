package app.flow2

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ObserveProgressLambda(
    private val loader: SummaryViewModel
) {
    suspend operator fun invoke(count: Int) {
        // setValue throws off the main thread, hence the Main dispatcher.
        withContext(Dispatchers.Main) {
            // Publishes the received count
            (loader.roadmapsCountState.value as MutableLiveData<Int>).setValue( count )
        }
    }
}
