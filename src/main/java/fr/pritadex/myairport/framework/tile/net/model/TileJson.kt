/*
 * Gson model of a single tile, the innermost level of the group, set and tile JSON tree.
 */
package fr.pritadex.myairport.framework.tile.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TileJson(

        @SerializedName("TileCode")
        var code: String? = null,

        @SerializedName("CultureCode")
        var cultureCode: String? = null,

        @SerializedName("Order")
        var order: Int? = null,

        @SerializedName("Title")
        var title: String? = null,

        @SerializedName("ImageUrl")
        var imageUrl: String? = null,

        @SerializedName("RedirectionUrl")
        var redirectionUrl: String? = null,

        @SerializedName("LastModified")
        var lastModified: Long? = null,

        @SerializedName("TemplateId")
        var templateId: Int? = null,

        @SerializedName("AtLabel")
        var atLabel: String? = null
)
