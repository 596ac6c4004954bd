/*
 * Stand-in (not app code) for the Places autocomplete screen, which needs Google's service: given the text the
 * user types, it answers the screen's result as the served Places SDK's PlaceAutocomplete reads it, with the
 * first address of the backend stand-in's data (Account7Endpoints.addresses) that matches; canceled when none does.
 */
package backend

import android.app.Activity
import android.content.Intent
import com.google.android.libraries.places.api.model.AutocompletePrediction

object PlaceAutocompleteStandIn {

    /** The result code and data the autocomplete screen returns for the typed [query]. */
    fun answer(query: String): Pair<Int, Intent?> {
        val address = Account7Endpoints.searchAddresses(query).firstOrNull() ?: return Activity.RESULT_CANCELED to null
        val fullText = listOf(address.get("address").asString, address.get("zipCode").asString + " " + address.get("city").asString,
            address.get("country").asString).joinToString(", ")
        val prediction = AutocompletePrediction.builder(address.get("placeId").asString).setFullText(fullText).build()
        return Activity.RESULT_OK to Intent().putExtra("places/selected_prediction", prediction)
    }
}
