/*
 * Wraps the booking menu tree that the JSON carries under the "PageTree" key.
 */
package fr.pritadex.myairport.framework.booking.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BookingMenuResponseJson(
    @field:SerializedName("PageTree")
    var pageTree: BookingMenuJson? = null,
)
