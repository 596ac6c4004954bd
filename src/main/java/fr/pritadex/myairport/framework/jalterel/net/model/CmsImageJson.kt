package fr.pritadex.myairport.framework.jalterel.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Image payload with capitalised JSON keys; every field may be null.
 */
@Keep
data class CmsImageJson(
    @JsonKey("Id")
    var id: String? = null,
    @JsonKey("Url")
    var url: String? = null,
    @JsonKey("Width")
    val width: Int?,
    @JsonKey("Height")
    val height: Int?
)
