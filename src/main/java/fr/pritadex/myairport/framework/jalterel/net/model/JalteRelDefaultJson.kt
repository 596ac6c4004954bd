/*
 * Network item with only the shared id and type, both nullable and read from the JSON keys Id and
 * Type.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class JalteRelDefaultJson(
    @SerializedName("Id")
    override var id: String? = null,
    @SerializedName("Type")
    override var type: String? = null
) : JalteRelJson
