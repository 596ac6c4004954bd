package fr.pritadex.myairport.framework.user.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Service api user points.
 */
@Keep
data class UserPointsJson(
    @JsonKey("upcomingExpiration")
    val expirationPoints: List<ExpirationPointJson>? = null,
    @JsonKey("upcomingEarn")
    val earningPoints: List<EarningPointJson>? = null,
    @JsonKey("historic")
    val historyPoints: List<HistoryPointJson>? = null,
    @JsonKey("ExpirationDate")
    val expirationDate: String? = null
)
