/*
 * Gson model for a pushed product: its title, portrait and landscape image URLs, and a deep link.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookingPushedProductJson(
    @SerializedName("Title")
    var title: String? = null,

    @SerializedName("ImageUrl")
    var imageUrl: String? = null,

    @SerializedName("ImageUrlLandscape")
    var imageUrlLandscape: String? = null,

    @SerializedName("Deeplink")
    var deepLink: String? = null,
)
