/*
 * Gson maps the JSON keys named in @SerializedName onto these nullable texts for an update popup;
 * any key absent from the JSON stays null.
 */
package fr.pritadex.myairport.framework.info.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateInfoContentJson(
    @SerializedName("Title") var title: String? = null,
    @SerializedName("Message") var message: String? = null,
    @SerializedName("UrlRedirection") var urlRedirection: String? = null,
    @SerializedName("ButtonLabel") var buttonLabel: String? = null
)
