/*
 * Cached universe with a required id and name, plus an optional nested CategoryEntity and type.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class UniverseEntity(
    var id: Int,
    var category: CategoryEntity? = null,
    var name: String,
    var type: String? = null
)
