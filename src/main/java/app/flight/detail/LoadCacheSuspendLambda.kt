package app.flight.detail

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCacheSuspendLambda(
    val context: Context,
    val viewModel: FlightSearchViewModel
) : suspend (CoroutineScope) -> Unit {

    // Resolves the banner first, then hands it over on the main thread
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the banner update moves to Dispatchers.Main; the resolver call runs on whichever
        // dispatcher invoked this lambda.
        val banner = viewModel.getMisterFlyBannerUseCase.resolveUrl(context)
        withContext(Dispatchers.Main, ApplyBannerSuspendLambda(viewModel, banner))
    }
}
