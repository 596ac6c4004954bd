/*
 * Holds one history entry parsed by Gson: a point count, a Long date, and airport, terminal and
 * origin strings, each left null when its key is absent.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class HistoryPointJson(
    @SerializedName("nbPoint")
    val nbPoints: Int? = null,
    @SerializedName("date")
    val dateInSeconds: Long? = null,
    @SerializedName("airport")
    val airport: String? = null,
    @SerializedName("terminal")
    val terminal: String? = null,
    @SerializedName("origin")
    val origin: String? = null
)
