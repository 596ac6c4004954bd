package fr.pritadex.myairport.framework.rptn.net.model

import C4.b_2

import androidx.annotation.Keep

@Keep
data class RptnConfigJson(
    @b_2("Key") val key: String,
    @b_2("Value") val value: String? = null
) {
    override fun toString(): String {
        return "RptnConfigJson(key=$key, value=$value)"
    }

    /**
     * Known key values; their names mirror the three RptnConfigEntity fields.
     */
    companion object {
        const val KEY_RPTN_HOW_TO = "RptnHowto"
        const val KEY_PASSPORT_HOW_TO = "PassportHowto"
        const val KEY_RPTN_LEARN_MORE = "RptnLearnMore"
    }
}
