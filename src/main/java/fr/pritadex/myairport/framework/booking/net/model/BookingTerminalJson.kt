package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Id is a nullable Int; treat a null id as absent.
 */
@Keep
data class BookingTerminalJson(
    @b_2("Id")
    var id: Int? = null,

    @b_2("Code")
    var code: String? = null,

    @b_2("Name")
    var name: String? = null
)
