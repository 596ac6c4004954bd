/*
 * Top-level Gson model of the menu response: the root page-tree groups plus a string-to-string map
 * of other URLs.
 */
package fr.pritadex.myairport.framework.service.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ServiceMenuJson(
    @SerializedName("PageTree")
    var pageTree: List<PageTreeGroupJson>? = null,
    @SerializedName("OthersURLs")
    var othersURLs: Map<String, String>? = null
)
