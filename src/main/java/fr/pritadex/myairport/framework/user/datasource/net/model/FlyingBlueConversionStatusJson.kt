/*
 * Gson fills these nullable fields from the JSON keys in each SerializedName, mapping the burn
 * keys onto conversion names and keeping the reset date as an unparsed string.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep spares the class and its fields from shrinking, which Gson's reflective field lookup relies
 * on.
 */
@Keep
data class FlyingBlueConversionStatusJson(
    @SerializedName("IsAssociated")
    val accountFound: Boolean? = null,
    @SerializedName("BurnedPoints")
    val convertedPoints: Int? = null,
    @SerializedName("BurnSteps")
    val conversionStep: Int? = null,
    @SerializedName("MaxBurnablePoints")
    val convertiblePointsMax: Int? = null,
    @SerializedName("MinBurnablePoints")
    val convertiblePointsMin: Int? = null,
    @SerializedName("BurnablePointsPlafond")
    val pointConversionLimit: Int? = null,
    @SerializedName("ResetDate")
    val resetDate: String? = null
)
