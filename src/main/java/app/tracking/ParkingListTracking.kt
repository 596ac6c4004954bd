/*
 * Builds a view_item_list analytics event for a parking list. The injected mapper turns each
 * parking into an item bundle, which is copied, tagged with its position and sent in one event.
 */
package app.tracking

import android.os.Bundle
import app.analytics.SendTrackingUseCase
import javax.inject.Provider as InstanceProvider
import fr.pritadex.myairport.core.domain.model.booking.Parking

class ParkingListTracking(
  private val sendTrackingUseCase: InstanceProvider<SendTrackingUseCase>,
  private val getParkingItemTrackingUseCase: InstanceProvider<GetParkingItemTrackingUseCase>,
) {
  
  suspend fun trackParkingList(list: List<Parking>) {
    val items = list.mapIndexed { index, parking ->
      Bundle(getParkingItemTrackingUseCase.get()(parking)).apply {
        // The index is one-based, so the first parking gets 1 and the third gets 3.
        putLong("index", (index + 1).toLong())
      }
    }
    
    sendTrackingUseCase.get()("view_item_list", Bundle().apply {
      putString("item_list_id", "parkings")
      putString("item_list_name", "parking_results")
      putParcelableArray("items", items.toTypedArray())
    })
  }
}
