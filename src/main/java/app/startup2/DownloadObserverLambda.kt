package app.startup2

import androidx.lifecycle.J_2
import app.display.DisplayMode
import kotlinx.coroutines.CoroutineScope

class DownloadObserverLambda(
    private val lifecycleOwner: J_2<DisplayMode>,
    private val observer: DisplayMode
) {

    /**
     * Hands the stored observer to lifecycleOwner.g and never reads scope.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        lifecycleOwner.g(observer)
    }
}
