/*
 * Sends a remove_from_cart analytics event carrying one item bundle for the removed order line,
 * with quantity 1 and currency EUR.
 */
package app.tracking

import android.os.Bundle
import app.analytics.SendTrackingUseCase
import javax.inject.Provider as InstanceProvider
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

class RemoveFromCartTracking(
  private val sendTrackingUseCase: InstanceProvider<SendTrackingUseCase>,
  private val getBookingOrderLineItemTrackingUseCase: InstanceProvider<GetBookingOrderLineItemTrackingUseCase>,
) {
  
  suspend fun trackRemoveFromCart(orderLine: BookingOrderLine) {
    // The mapper's bundle is copied, so adding quantity leaves the original untouched.
    val line = Bundle(getBookingOrderLineItemTrackingUseCase.get()(orderLine)).apply {
      putLong("quantity", 1)
    }
    
    sendTrackingUseCase.get()("remove_from_cart", Bundle().apply {
      putString("currency", "EUR")
      // The value comes from the line's bookingTotalPrice, or is 0.0 when that is null.
      putDouble("value", orderLine.bookingTotalPrice?.toDouble() ?: 0.0)
      putParcelableArray("items", arrayOf(line))
    })
  }
}
