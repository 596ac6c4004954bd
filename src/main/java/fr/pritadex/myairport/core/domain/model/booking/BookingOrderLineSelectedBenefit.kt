/*
 * Describes a benefit selected on an order line, with its loyalty program and rule, its validity
 * dates, a new price and a product upgrade.
 */
package fr.pritadex.myairport.core.domain.model.booking

data class BookingOrderLineSelectedBenefit(
    val id: String?,
    val name: String?,
    val code: String?,
    var label: String?,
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
    val zoneId: String?
)
