/*
 * Network form of a custom item: besides the shared id and type, it carries a custom id and a
 * last-modified value kept as raw text.
 */
package fr.pritadex.myairport.framework.jalterel.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class JalteRelCustomJson(
    @SerializedName("Id")
    override var id: String? = null,
    @SerializedName("Type")
    override var type: String? = null,
    @SerializedName("CustomId")
    var customId: String? = null,
    @SerializedName("LastModified")
    var lastModified: String? = null
) : JalteRelJson
