package app.tracking

import android.os.Bundle
import fr.pritadex.myairport.core.domain.model.booking.Parking

/** The analytics item of one parking offer. */
class GetParkingItemTrackingUseCase {
    operator fun invoke(parking: Parking): Bundle = ParkingBundleFactory.toAnalyticsBundle(parking)
}
