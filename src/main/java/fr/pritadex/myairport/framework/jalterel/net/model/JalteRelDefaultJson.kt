package fr.pritadex.myairport.framework.jalterel.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Tile with only Id and Type; both stay null when absent.
 */
@Keep
data class JalteRelDefaultJson(
    @JsonKey("Id")
    override var id: String? = null,
    @JsonKey("Type")
    override var type: String? = null
) : JalteRelJson
