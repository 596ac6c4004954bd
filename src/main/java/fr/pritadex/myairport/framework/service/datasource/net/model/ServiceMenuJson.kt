package fr.pritadex.myairport.framework.service.datasource.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Root of the ServiceGroups response; both fields default to null.
 */
@Keep
data class ServiceMenuJson(
    @JsonKey("PageTree")
    var pageTree: List<PageTreeGroupJson>? = null,
    @JsonKey("OthersURLs")
    var othersURLs: Map<String, String>? = null
)
