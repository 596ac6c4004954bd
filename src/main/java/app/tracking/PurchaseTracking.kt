/*
 * Sends a purchase analytics event for a booking order, with one item bundle per parking order
 * line, each given quantity 1.
 */
package app.tracking

import android.os.Bundle
import app.analytics.SendTrackingUseCase
import javax.inject.Provider
import fr.pritadex.myairport.core.domain.model.booking.BookingOrder

class PurchaseTracking(
  private val sendTrackingUseCase: Provider<SendTrackingUseCase>,
  private val getBookingOrderLineItemTrackingUseCase: Provider<BookingLineItemMapper>,
) {
  
  suspend fun trackPurchase(order: BookingOrder, transactionId: String?, value: String?) {
    // A null line list yields an empty items array, and the event is still sent.
    val items = order.parkingOrderLines?.map { line ->
      Bundle(getBookingOrderLineItemTrackingUseCase.get().toItemBundle(line)).apply {
        putLong("quantity", 1)
      }
    } ?: emptyList()
    
    sendTrackingUseCase.get()("purchase", Bundle().apply {
      putString("transaction_id", transactionId ?: order.orderId)
      putString("currency", "EUR")
      putDouble("value", value?.toDouble() ?: 0.0)
      putParcelableArray("items", items.toTypedArray())
    })
  }
}
