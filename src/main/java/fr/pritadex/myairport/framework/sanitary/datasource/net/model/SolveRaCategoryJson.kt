/*
 * Gson model for a report category; both the id and the name are optional.
 */
package fr.pritadex.myairport.framework.sanitary.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class SolveRaCategoryJson(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null
)
