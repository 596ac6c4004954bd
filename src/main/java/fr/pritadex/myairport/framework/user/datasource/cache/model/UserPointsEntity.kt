/*
 * Groups the lists of expiring, earned and historical points with an expiration date string into
 * one immutable value, where any part may be null.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class UserPointsEntity(
    val expirationPoints: List<ExpirationPointEntity>? = null,
    val earningPoints: List<EarningPointEntity>? = null,
    val historyPoints: List<HistoryPointEntity>? = null,
    val expirationDate: String? = null
)
