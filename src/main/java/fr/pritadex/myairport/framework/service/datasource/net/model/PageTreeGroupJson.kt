package fr.pritadex.myairport.framework.service.datasource.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Groups and items nest: each item's children are groups again. Every field defaults to null.
 */
@Keep
data class PageTreeGroupJson(
    @JsonKey("Id")
    var id: String? = null,
    @JsonKey("GroupCode")
    var code: String? = null,
    @JsonKey("TemplateId")
    var templateId: Int? = null,
    @JsonKey("Order")
    var order: Int? = null,
    @JsonKey("Title")
    var title: String? = null,
    @JsonKey("Items")
    var items: List<PageTreeItemJson>? = null
)
