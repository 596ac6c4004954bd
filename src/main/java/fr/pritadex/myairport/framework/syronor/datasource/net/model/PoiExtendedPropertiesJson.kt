package fr.pritadex.myairport.framework.syronor.datasource.net.model

import serialization.JsonKey
import androidx.annotation.Keep

/**
 * Objet json contenant la liste des moyens de paiement, des régimes alimentaires,
 * le budget et le type de restaurant d'un poi.
 */
@Keep
data class PoiExtendedPropertiesJson(
        @JsonKey("PaiementMeans")
        var paymentMeans: Collection<PoiExtendedPropertiesItemJson>? = null,
        @JsonKey("Diets")
        var diets: Collection<PoiExtendedPropertiesItemJson>? = null,
        @JsonKey("Budget")
        var budget: Int? = null,
        @JsonKey("RestaurantTypeId")
        var restaurantTypeId: String? = null,
        @JsonKey("RestaurantTypeName")
        var restaurantTypeName: String? = null
)
