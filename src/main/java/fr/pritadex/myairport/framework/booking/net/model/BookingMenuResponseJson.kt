package fr.pritadex.myairport.framework.booking.net.model

import androidx.annotation.Keep
import i9.b_2

@Keep
data class BookingMenuResponseJson(
    @field:b_2("PageTree")
    var pageTree: BookingMenuJson? = null,
)
