/*
 * Gson target for a terminal record linked to an airport by airportId. Fields stay null when the
 * JSON omits them.
 */
package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ShoppingTerminalJson(
    @SerializedName("Id")
    var id: Int? = null,
    @SerializedName("AirportId")
    var airportId: Int? = null,
    @SerializedName("ShortName")
    var shortName: String? = null,
    @SerializedName("Name")
    var name: String? = null
)
