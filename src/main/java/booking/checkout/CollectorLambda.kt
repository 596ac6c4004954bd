package booking.checkout

import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Collects the feature config that the summary's refresh flow loads. Kind 3 (the only one): its first answer,
 * whatever it holds, starts the web payment of the cart, the one payment the cart has.
 */
class CollectorLambda(private val viewModel: BookingCartViewModel, private val kind: Int) : FlowCollector<Result2<FeatureConfig>> {
    private var started = false

    override suspend fun emit(value: Result2<FeatureConfig>) {
        if (started) return
        started = true
        withContext(Dispatchers.Main) { viewModel.payCart(true) }
    }
}
