package fr.pritadex.myairport.framework.syronor.datasource.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * All fields are nullable, so a field not set stays null rather than zero or empty.
 */
@Keep
data class ShoppingTerminalJson(
    @b_2("Id")
    var id: Int? = null,
    @b_2("AirportId")
    var airportId: Int? = null,
    @b_2("ShortName")
    var shortName: String? = null,
    @b_2("Name")
    var name: String? = null
)
