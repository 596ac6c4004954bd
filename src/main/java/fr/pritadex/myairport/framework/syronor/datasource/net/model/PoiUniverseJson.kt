package fr.pritadex.myairport.framework.syronor.datasource.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class PoiUniverseJson(
    @b_2("Id")
    var id: Int? = null,
    @b_2("Name")
    var name: String? = null,
    @b_2("CategoryId")
    var categoryId: Int? = null,
    @b_2("IconAssetId")
    var iconAssetId: Int? = null,
    @b_2("Type")
    var type: String? = null
)
