/*
 * Describes the navigation from flight results to flight details, carrying the chosen flight in
 * the arguments bundle under the key flight.
 */
package app.flight.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.pritadex.myairport.app_flight.model.FlightModel
import java.io.Serializable

data class FlightSearchResultsToDetails(val flight: FlightModel?) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked before Serializable. If FlightModel is neither, the bundle
            // stays empty.
            if (Parcelable::class.java.isAssignableFrom(FlightModel::class.java)) {
                result.putParcelable("flight", this.flight as Parcelable?)
            }  else if (Serializable::class.java.isAssignableFrom(FlightModel::class.java)) {
                result.putSerializable("flight", this.flight as Serializable?)
            }
            return result
        }

    override val actionId: Int = 2097283137
}
