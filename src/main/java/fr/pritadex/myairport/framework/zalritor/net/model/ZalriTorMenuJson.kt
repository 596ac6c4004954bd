/*
 * Gson target for the menu reply; id and tabs stay null when their keys are missing.
 */
package fr.pritadex.myairport.framework.zalritor.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class  ZalriTorMenuJson(
        @SerializedName("Id") var id : String? = null,
        @SerializedName("Tabs") var tabs: List<ZalriTorTabJson>? = null)
