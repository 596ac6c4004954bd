/*
 * Flags loading on benefitsLiveData, then loads and publishes the cart on the IO dispatcher.
 */
package booking.checkout

import android.content.Context
import displaymode.LoadingEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BookingCartViewModel.loadWithLoadingCoroutine(
    appContext: Context,
    forceRefresh: Boolean
) {
    // Assigned before the IO switch, because LiveData.value may only be set on the main thread.
    benefitsLiveData.value = LoadingEvent()
    withContext(Dispatchers.IO) { loadAndPublishCoroutine(appContext, forceRefresh) }
}
