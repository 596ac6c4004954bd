/*
 * Holds one user's loyalty account details as an immutable value. Every field is nullable and
 * defaults to null, so any subset of them can be supplied.
 */
package fr.pritadex.myairport.framework.user.datasource.cache.model

import androidx.annotation.Keep

@Keep
data class UserLoyaltyEntity(
    val loyaltyAccountNumber: String? = null,
    val qrCode: String? = null,
    val loyaltyStatusId: String? = null,
    val loyaltyStatusName: String? = null,
    val nbPoint: Int? = null,
    val nbPassages: Int? = null,
    val isNewLoyaltyTermsRequired: Boolean? = null,
    val topClient: Boolean? = null,
    val vip: Boolean? = null,
    val hasAccessNumber1: Boolean? = null,
    val dateCreated: Int? = null,
    val accountSuspended: Boolean? = null,
    val accountDeleted: Boolean? = null,
    val dateExpirationStatus: Long? = null
)
