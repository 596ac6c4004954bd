package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Service api user points.
 */
@Keep
data class UserPointsJson(
    @SerializedName("upcomingExpiration")
    val expirationPoints: List<ExpirationPointJson>? = null,
    @SerializedName("upcomingEarn")
    val earningPoints: List<EarningPointJson>? = null,
    @SerializedName("historic")
    val historyPoints: List<HistoryPointJson>? = null,
    @SerializedName("ExpirationDate")
    val expirationDate: String? = null
)
