/*
 * Mutable data class where only id is required; the airport id and both names default to null.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class ShoppingTerminalEntity(
    var id: Int,
    var airportId: Int? = null,
    var shortName: String? = null,
    var name: String? = null,
)
