/*
 * Mutable data class that needs id, name and categoryId; icon asset id and type default to null.
 */
package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class PoiUniverseEntity(
    var id:Int,
    var name:String,
    var categoryId:Int,
    var iconAssetId:Int? = null,
    var type:String? = null,
)
