/*
 * Gson model for the booking menu body that getMenu returns: an id and a list of JalteRelJson
 * items.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson

@Keep
data class BookingMenuJson(
    @SerializedName("Id") var id: String? = null,
    @SerializedName("Items") var items: List<JalteRelJson>? = null
)
