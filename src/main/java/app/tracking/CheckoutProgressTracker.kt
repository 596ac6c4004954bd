/*
 * Reports checkout progress for a booking order: BookingLineItemMapper maps each parking order
 * line, each result is copied with quantity 1, and all items go with currency and order total into
 * checkout_progress.
 */
package app.tracking

import app.analytics.SendTrackingUseCase
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import javax.inject.Provider as ValueProvider

class CheckoutProgressTracker(
    private val sendTrackingUseCase: @JvmSuppressWildcards ValueProvider<SendTrackingUseCase>,
    private val getBookingOrderLineItemTrackingUseCase: @JvmSuppressWildcards ValueProvider<BookingLineItemMapper>
) {

    suspend fun trackCheckoutProgress(order: BookingOrder) {
        // Each line gets its own bundle, so an order with two lines sends two items; a null line
        // list sends none.
        val itemsBundles = order.parkingOrderLines?.map { line ->
            val itemBundle = getBookingOrderLineItemTrackingUseCase.get().toItemBundle(line)
            Bundle(itemBundle).apply {
                putLong(FirebaseAnalytics.Param.QUANTITY, 1)
            }
        } ?: emptyList()

        val eventParams = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            putDouble(FirebaseAnalytics.Param.VALUE, order.totalTTC?.toDouble() ?: 0.0)
            // The cast only changes the static type; the array still holds the Bundles built
            // above.
            @Suppress("UNCHECKED_CAST")
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, itemsBundles.toTypedArray() as Array<Parcelable>)
        }

        sendTrackingUseCase.get().invoke("checkout_progress", eventParams)
    }
}
