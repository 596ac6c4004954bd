package fr.pritadex.myairport.framework.jalterel.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Custom tile: CustomId and LastModified stay raw strings, null when absent.
 */
@Keep
data class JalteRelCustomJson(
    @JsonKey("Id")
    override var id: String? = null,
    @JsonKey("Type")
    override var type: String? = null,
    @JsonKey("CustomId")
    var customId: String? = null,
    @JsonKey("LastModified")
    var lastModified: String? = null
) : JalteRelJson
