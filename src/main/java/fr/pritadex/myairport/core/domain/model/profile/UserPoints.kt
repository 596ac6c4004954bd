/*
 * Bundles three nullable point lists with a nullable expiration date, so missing data stays null
 * rather than becoming an empty list.
 */
package fr.pritadex.myairport.core.domain.model.profile

import java.time.OffsetDateTime

data class UserPoints(
        val expirationPoints: List<ExpirationPoint>?,
        val earningPoints: List<EarningPoint>?,
        val historyPoints: List<HistoryPoint>?,
        val expirationDate: OffsetDateTime?
)
