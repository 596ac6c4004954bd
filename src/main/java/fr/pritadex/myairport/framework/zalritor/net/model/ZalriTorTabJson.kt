package fr.pritadex.myairport.framework.zalritor.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelJson

/**
 * Items reuse JalteRelJson; id, title and items may each be null.
 */
@Keep
data class  ZalriTorTabJson(
        @SerializedName("Id") var id : String? = null,
        @SerializedName("Title") var title: String? = null,
        @SerializedName("Items") var items: List<JalteRelJson>? = null)
