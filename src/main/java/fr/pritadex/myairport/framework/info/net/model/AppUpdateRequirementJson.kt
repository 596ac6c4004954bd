package fr.pritadex.myairport.framework.info.net.model

import androidx.annotation.Keep
import i9.b_2

/**
 * The flags are nullable Booleans, so null stays distinct from false.
 */
@Keep
data class AppUpdateRequirementJson(
    @b_2("IsUpdateMandatory") var isUpdateMandatory: Boolean? = null,
    @b_2("CanUpdate") var canUpdate: Boolean? = null,
    @b_2("PopupContent") var popUpContent: AppUpdateInfoContentJson? = null
)
