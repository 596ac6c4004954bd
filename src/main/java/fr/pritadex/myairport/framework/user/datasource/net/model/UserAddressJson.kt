/*
 * Maps one user address from JSON, with every field nullable. Property names can change, but the
 * keys must stay exactly as written, including the Adress spelling.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class UserAddressJson(
    @field:SerializedName("Id") val id: Long? = null,
    @field:SerializedName("Adresse") val addressFirstField: String? = null,
    @field:SerializedName("Adresse2") val addressSecondField: String? = null,
    @field:SerializedName("Ville") val city: String? = null,
    @field:SerializedName("Pays") val country: String? = null,
    @field:SerializedName("CodePostal") val zipCode: String? = null,
    @field:SerializedName("IsMainAdress") val isMainAddress: Boolean? = null,
    @field:SerializedName("AdressTypeId") val addressTypeId: Int? = null,
    @field:SerializedName("PlaceId") val placeId: String? = null
)
