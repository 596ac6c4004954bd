/*
 * Reports viewing one parking as view_item: the item use case builds its bundle, which goes
 * unchanged as the only item beside currency and value.
 */
package app.tracking

import app.analytics.SendTrackingUseCase
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import fr.pritadex.myairport.core.domain.model.booking.Parking
import javax.inject.Provider as ValueProvider

class ViewItemTracker(
    private val sendTrackingUseCase: @JvmSuppressWildcards ValueProvider<SendTrackingUseCase>,
    private val getParkingItemTrackingUseCase: @JvmSuppressWildcards ValueProvider<GetParkingItemTrackingUseCase>
) {

    suspend fun trackViewItem(parking: Parking) {
        // No copy is made and no quantity is added to this bundle.
        val itemBundle = getParkingItemTrackingUseCase.get().invoke(parking)

        val eventParams = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            // A missing booking price is sent as 0.0.
            putDouble(FirebaseAnalytics.Param.VALUE, parking.bookingPrice ?: 0.0)
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle))
        }

        sendTrackingUseCase.get().invoke("view_item", eventParams)
    }
}
