/*
 * Navigation directions for opening POI details from service search results. actionId names the
 * navigation action, and arguments builds a fresh Bundle on each read containing the POI and two
 * fixed tracking strings. equals and hashCode compare all three values, so two instances with
 * equal POIs compare as equal.
 */
package app.service

import fr.pritadex.myairport.R
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import java.io.Serializable

class ServiceToPoiDetailsArgs(
    val poi: SyroNorModel?
) : NavDirections {

    val trackingLevel: String? = "5"
    val trackingChapterName: String? = "service"

    override val arguments: Bundle get() = Bundle().also { bundle ->
        if (Parcelable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
            bundle.putParcelable("poi", poi as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(SyroNorModel::class.java)) {
            bundle.putSerializable("poi", poi as Serializable?)
        }
        bundle.putString("trackingLevel", trackingLevel)
        bundle.putString("trackingChapterName", trackingChapterName)
    }

    override val actionId: Int
        get() = R.id.action_serviceNavigationSearchResults_to_poiDetailsNavigation

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceToPoiDetailsArgs) return false

        if (trackingLevel != other.trackingLevel) return false
        if (trackingChapterName != other.trackingChapterName) return false
        if (poi != other.poi) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trackingLevel?.hashCode() ?: 0
        result = 31 * result + (trackingChapterName?.hashCode() ?: 0)
        result = 31 * result + (poi?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServiceNavigationSearchResultsToPoiDetailsNavigationMain(trackingLevel=$trackingLevel, trackingChapterName=$trackingChapterName, poi=$poi)"
    }
}
