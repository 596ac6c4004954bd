/*
 * Reports checkout start for a booking order: each parking order line becomes a copied item bundle
 * with quantity 1, sent with currency and the order total as begin_checkout.
 */
package app.tracking

import app.analytics.SendTrackingUseCase
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import javax.inject.Provider as ValueProvider

class BeginCheckoutTracker(
    private val sendTrackingUseCase: @JvmSuppressWildcards ValueProvider<SendTrackingUseCase>,
    private val getBookingOrderLineItemTrackingUseCase: @JvmSuppressWildcards ValueProvider<BookingLineItemMapper>
) {

    suspend fun trackBeginCheckout(order: BookingOrder) {
        // A null line list yields an empty items array; the event is still sent.
        val itemsBundles = order.parkingOrderLines?.map { line ->
            val itemBundle = getBookingOrderLineItemTrackingUseCase.get().toItemBundle(line)
            Bundle(itemBundle).apply {
                putLong(FirebaseAnalytics.Param.QUANTITY, 1)
            }
        } ?: emptyList()

        val eventParams = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            // Value is the order's own total, not a sum of line prices; a null total counts as
            // 0.0.
            putDouble(FirebaseAnalytics.Param.VALUE, order.totalTTC?.toDouble() ?: 0.0)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, itemsBundles.toTypedArray())
        }

        sendTrackingUseCase.get().invoke("begin_checkout", eventParams)
    }
}
