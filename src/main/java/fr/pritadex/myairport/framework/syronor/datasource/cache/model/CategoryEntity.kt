/*
 * Cached category with a required id and name. colorCode defaults to null.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class CategoryEntity(
    var id: Int,
    var name: String,
    var colorCode: String? = null
)
