/*
 * Gson model of one page-tree group; its items can hold child groups, so groups and items nest
 * recursively.
 */
package fr.pritadex.myairport.framework.service.datasource.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

/**
 * A JSON key that is missing leaves its field null.
 */
@Keep
data class PageTreeGroupJson(
    @SerializedName("Id")
    var id: String? = null,
    @SerializedName("GroupCode")
    var code: String? = null,
    @SerializedName("TemplateId")
    var templateId: Int? = null,
    @SerializedName("Order")
    var order: Int? = null,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("Items")
    var items: List<PageTreeItemJson>? = null
)
