/*
 * Wraps the single Status flag for terms of use; it stays null when the key is absent.
 */
package fr.pritadex.myairport.framework.user.datasource.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class TermsOfUseStatusJson(
    @field:SerializedName("Status") val status: Boolean? = null
)
