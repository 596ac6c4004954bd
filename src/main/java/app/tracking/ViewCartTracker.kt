/*
 * Reports a cart view for a booking order: every parking order line is mapped to an item bundle,
 * copied with quantity 1, and sent with currency and order total as view_cart.
 */
package app.tracking

import app.analytics.SendTrackingUseCase
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder
import javax.inject.Provider as ValueProvider

class ViewCartTracker(
    private val sendTrackingUseCase: @JvmSuppressWildcards ValueProvider<SendTrackingUseCase>,
    private val getBookingOrderLineItemTrackingUseCase: @JvmSuppressWildcards ValueProvider<BookingLineItemMapper>
) {

    suspend fun trackViewCart(order: BookingOrder) {
        // Both dependencies are fetched from their providers on each call, not when the tracker is
        // built.
        val itemsBundles = order.parkingOrderLines?.map { line ->
            val itemBundle = getBookingOrderLineItemTrackingUseCase.get().toItemBundle(line)
            Bundle(itemBundle).apply {
                putLong(FirebaseAnalytics.Param.QUANTITY, 1)
            }
        } ?: emptyList()

        val eventParams = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            // A null order total is sent as 0.0, whatever the line prices are.
            putDouble(FirebaseAnalytics.Param.VALUE, order.totalTTC?.toDouble() ?: 0.0)
            // The cast only changes the static type; the array elements stay Bundles.
            @Suppress("UNCHECKED_CAST")
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, itemsBundles.toTypedArray() as Array<Parcelable>)
        }

        sendTrackingUseCase.get().invoke("view_cart", eventParams)
    }
}
