package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * All fields default to null, so a partial address still constructs; null isMainAddress or
 * addressTypeId means unknown, not false or zero.
 */
@Keep
data class UserAddressJson(
    @field:b_2("Id") val id: Long? = null,
    @field:b_2("Adresse") val addressFirstField: String? = null,
    @field:b_2("Adresse2") val addressSecondField: String? = null,
    @field:b_2("Ville") val city: String? = null,
    @field:b_2("Pays") val country: String? = null,
    @field:b_2("CodePostal") val zipCode: String? = null,
    @field:b_2("IsMainAdress") val isMainAddress: Boolean? = null,
    @field:b_2("AdressTypeId") val addressTypeId: Int? = null,
    @field:b_2("PlaceId") val placeId: String? = null
)
