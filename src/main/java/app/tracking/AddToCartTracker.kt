/*
 * Reports adding one parking to the cart: the item use case turns the parking into an item bundle,
 * a copy of it gains quantity 1, and that single item goes with currency and value into the params
 * the send use case dispatches as add_to_cart.
 */
package app.tracking

import app.analytics.SendTrackingUseCase
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fr.pritadex.myairport.core.domain.model.booking.Parking
import javax.inject.Provider as ValueProvider

class AddToCartTracker(
    private val sendTrackingUseCase: @JvmSuppressWildcards ValueProvider<SendTrackingUseCase>,
    private val getParkingItemTrackingUseCase: @JvmSuppressWildcards ValueProvider<GetParkingItemTrackingUseCase>
) {

    suspend fun trackAddToCart(parking: Parking) {
        val itemBundle = getParkingItemTrackingUseCase.get().invoke(parking)
        val itemBundleQuantity = Bundle(itemBundle).apply {
            putLong(FirebaseAnalytics.Param.QUANTITY, 1)
        }

        val eventParams = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            // A parking without a booking price is reported with value 0.0.
            putDouble(FirebaseAnalytics.Param.VALUE, parking.bookingPrice ?: 0.0)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundleQuantity))
        }

        sendTrackingUseCase.get().invoke("add_to_cart", eventParams)
    }
}
