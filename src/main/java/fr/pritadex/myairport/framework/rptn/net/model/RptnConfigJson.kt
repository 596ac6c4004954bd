/*
 * Gson model for one key/value config entry. Callers match the key against the companion constants
 * to pick out each value.
 */
package fr.pritadex.myairport.framework.rptn.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class RptnConfigJson(
    @SerializedName("Key") val key: String,
    @SerializedName("Value") val value: String? = null
) {
    override fun toString(): String {
        return "RptnConfigJson(key=$key, value=$value)"
    }

    /**
     * Key strings, one for each field of the three-value config.
     */
    companion object {
        const val KEY_RPTN_HOW_TO = "RptnHowto"
        const val KEY_PASSPORT_HOW_TO = "PassportHowto"
        const val KEY_RPTN_LEARN_MORE = "RptnLearnMore"
    }
}
