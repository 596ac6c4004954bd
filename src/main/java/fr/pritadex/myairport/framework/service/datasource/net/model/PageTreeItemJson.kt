package fr.pritadex.myairport.framework.service.datasource.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Keep stops shrinking from removing or renaming this class; JSON names come from JsonKey, not
 * property names.
 */
@Keep
data class PageTreeItemJson(
    @JsonKey("Id")
    var id: String? = null,
    @JsonKey("Title")
    var title: String? = null,
    @JsonKey("RedirectionUrl")
    var redirectionUrl: String? = null,
    @JsonKey("ImageUrl")
    var imageUrl: String? = null,
    @JsonKey("Children")
    var children: List<PageTreeGroupJson>? = null
)
