/*
 * Gson model of one page-tree entry, carrying a title, a redirection URL, an image URL and
 * optional child groups that continue the tree below it.
 */
package fr.pritadex.myairport.framework.service.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class PageTreeItemJson(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("RedirectionUrl")
    var redirectionUrl: String? = null,
    @SerializedName("ImageUrl")
    var imageUrl: String? = null,
    @SerializedName("Children")
    var children: List<PageTreeGroupJson>? = null
)
