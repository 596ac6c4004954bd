/*
 * Gson maps the server's VersionNumber and LastPublicationDate keys onto nullable fields, and a
 * missing key leaves that field null.
 */
package fr.pritadex.myairport.framework.map.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SkyViewVersionJson(

        @SerializedName("VersionNumber")
        var version: Int? = null,

        @SerializedName("LastPublicationDate")
        var publicationDate: String? = null

)
