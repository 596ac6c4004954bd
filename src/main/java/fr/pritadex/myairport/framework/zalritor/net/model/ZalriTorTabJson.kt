package fr.pritadex.myairport.framework.zalritor.net.model

import serialization.JsonKey

import androidx.annotation.Keep

import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson

/**
 * Items reuse JalteRelJson; id, title and items may each be null.
 */
@Keep
data class  ZalriTorTabJson(
        @JsonKey("Id") var id : String? = null,
        @JsonKey("Title") var title: String? = null,
        @JsonKey("Items") var items: List<JalteRelJson>? = null)
