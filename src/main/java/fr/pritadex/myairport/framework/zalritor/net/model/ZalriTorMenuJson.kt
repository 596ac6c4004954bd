package fr.pritadex.myairport.framework.zalritor.net.model

import serialization.JsonKey

import androidx.annotation.Keep

/**
 * Keys follow the server's capitalised names; both fields default to null and need checks.
 */
@Keep
data class  ZalriTorMenuJson(
        @JsonKey("Id") var id : String? = null,
        @JsonKey("Tabs") var tabs: List<ZalriTorTabJson>? = null)
