/*
 * Holds one selected benefit of a booking order line as flat fields. Every field is nullable, so a
 * record with missing parts can still be built; dates stay strings and the price is a Float.
 */
package fr.pritadex.myairport.framework.booking.cache.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class BookingOrderLineSelectedBenefitEntity(
    val id: String?,
    val name: String?,
    val code: String?,
    val label: String?,
    val orderLineId: String?,
    val loyaltyProgramId: String?,
    val loyaltyRuleId: String?,
    val description: String?,
    val startDate: String?,
    val endDate: String?,
    val creationDate: String?,
    val lastUpdateDate: String?,
    val mode: String?,
    val author: String?,
    val isPublished: Boolean?,
    val isEnabled: Boolean?,
    val newPrice: Float?,
    val productUpgrade: String?,
    val zoneId: String?,
)
