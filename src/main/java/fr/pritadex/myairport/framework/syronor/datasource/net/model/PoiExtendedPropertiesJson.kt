package fr.pritadex.myairport.framework.syronor.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Objet json contenant la liste des moyens de paiement, des régimes alimentaires,
 * le budget et le type de restaurant d'un poi.
 */
@Keep
data class PoiExtendedPropertiesJson(
        @SerializedName("PaiementMeans")
        var paymentMeans: Collection<PoiExtendedPropertiesItemJson>? = null,
        @SerializedName("Diets")
        var diets: Collection<PoiExtendedPropertiesItemJson>? = null,
        @SerializedName("Budget")
        var budget: Int? = null,
        @SerializedName("RestaurantTypeId")
        var restaurantTypeId: String? = null,
        @SerializedName("RestaurantTypeName")
        var restaurantTypeName: String? = null
)
