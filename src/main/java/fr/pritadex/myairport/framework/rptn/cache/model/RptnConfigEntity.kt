/*
 * Holds three optional text values as one immutable record.
 */
package fr.pritadex.myairport.framework.rptn.cache.model

import androidx.annotation.Keep

@Keep
data class RptnConfigEntity(
    val rptnHowto: String?,
    val passportHowto: String?,
    val rptnLearnMore: String?
) {
    /**
     * Prints all three fields by name, in the same format as the data class default.
     */
    override fun toString(): String {
        return "RptnConfigEntity(rptnHowto=$rptnHowto, passportHowto=$passportHowto, rptnLearnMore=$rptnLearnMore)"
    }
}
