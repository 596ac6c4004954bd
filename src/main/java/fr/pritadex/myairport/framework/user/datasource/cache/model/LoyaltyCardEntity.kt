/*
 * Cached loyalty card of the signed-in user; every field may be null.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class LoyaltyCardEntity(val userFirstName: String? = null, val userLastName: String? = null, val qrCode: String? = null)
