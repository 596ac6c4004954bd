package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

/**
 * Entity to hold an extended property of an Indoor Poi
 */
@Keep
data class PoiExtendedPropertiesItemEntity (

        var id : Int? = null,
        var genericName : String? = null,
        var name : String? = null

)
