package app.tracking

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

class BookingLineItemMapper {
    fun toItemBundle(line: BookingOrderLine): Bundle {
        return Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, line.productId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, line.productName)
            // Category is lowercased; a null categoryId stays null in the bundle.
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, line.categoryId?.lowercase())
            // A missing totalTTC is reported as price 0.0.
            putDouble(FirebaseAnalytics.Param.PRICE, line.totalTTC?.toDouble() ?: 0.0)
        }
    }

    /** The removal tracking calls the mapper as a function of the line. */
    operator fun invoke(line: BookingOrderLine): Bundle = toItemBundle(line)
}

/** The item mapper under the name the remove-from-cart tracking injects. */
typealias GetBookingOrderLineItemTrackingUseCase = BookingLineItemMapper
