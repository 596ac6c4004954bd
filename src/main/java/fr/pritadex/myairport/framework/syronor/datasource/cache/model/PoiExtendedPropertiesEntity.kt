package fr.pritadex.myairport.framework.syronor.datasource.cache.model

import androidx.annotation.Keep

/**
 * Entity to hold extended properties of an Indoor Poi
 */
@Keep
data class PoiExtendedPropertiesEntity(

        var paymentMeans: Collection<PoiExtendedPropertiesItemEntity>? = null,

        var diets: Collection<PoiExtendedPropertiesItemEntity>? = null,

        var budget : Int? = null,

        var restaurantTypeId : String? = null,
        var restaurantTypeName : String? = null

)
