/*
 * Gson reads two nullable update flags and an optional nested popup, which it parses with
 * AppUpdateInfoContentJson; absent keys leave each property null.
 */
package fr.pritadex.myairport.framework.info.net.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateRequirementJson(
    @SerializedName("IsUpdateMandatory") var isUpdateMandatory: Boolean? = null,
    @SerializedName("CanUpdate") var canUpdate: Boolean? = null,
    @SerializedName("PopupContent") var popUpContent: AppUpdateInfoContentJson? = null
)
