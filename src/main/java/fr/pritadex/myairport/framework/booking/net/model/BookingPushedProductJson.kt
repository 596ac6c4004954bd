package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Every field defaults to null, so callers must check each one.
 */
@Keep
data class BookingPushedProductJson(
    @b_2("Title")
    var title: String? = null,

    @b_2("ImageUrl")
    var imageUrl: String? = null,

    @b_2("ImageUrlLandscape")
    var imageUrlLandscape: String? = null,

    @b_2("Deeplink")
    var deepLink: String? = null,
)
