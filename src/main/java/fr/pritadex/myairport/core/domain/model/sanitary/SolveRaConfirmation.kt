/*
 * Holds an optional report number and an optional offset-aware creation timestamp.
 */
package fr.pritadex.myairport.core.domain.model.sanitary

import java.time.OffsetDateTime

data class SolveRaConfirmation(
    val reportNumber: String?,
    val creationDate: OffsetDateTime?,
)
