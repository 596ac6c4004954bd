/*
 * Holds one line of a booking order as a plain value. Only id and orderId must be present. Every
 * other field, from prices and dates to user details, may be null, so callers have to check each
 * one before use.
 */
package fr.pritadex.myairport.core.domain.model.booking

/**
 * As a data class, its equality, hashCode and copy cover all constructor properties.
 * availableBenefits is the only var, so it alone can be reassigned after construction. Dates are
 * kept as unparsed strings and amounts as Float.
 */
data class BookingOrderLine(
    val id: String,
    val orderId: String,
    val productId: String?,
    val productName: String?,
    val puTTC: Float?,
    val setupFeeTTC: Float?,
    val quantity: Int?,
    val location: String?,
    val productIconUrl: String?,
    val additionalInfo: List<String>?,
    val detailsUrl: String?,
    val categoryId: String?,
    val provisionalEntranceDate: String?,
    val provisionalExitDate: String?,
    val actualEntranceDate: String?,
    val actualExitDate: String?,
    val priceRuleId: String?,
    val bonusRuleId: String?,
    val bonusDiscountTTC: Float?,
    val totalTTC: Float?,
    val bookingTotalPrice: Float?,
    val isModifiable: Boolean?,
    val isCancellable: Boolean?,
    val status: Int?,
    val sendDate: String?,
    val comments: String?,
    val exceededAmountTTC: Float?,
    val orderLineCode: String?,
    val refundRuleSliceId: String?,
    val refundableAmount: Float?,
    val creationDate: String?,
    val userInfo: BookingUserInfo?,
    val selectedBenefit: BookingOrderLineSelectedBenefit?,
    val parkingDetailWebUrl: String?,
    var availableBenefits: List<BookingOrderBenefit>?,
    val platformCode: String?,
    val placeType: Int?,
    val serviceCode: String?,
    val title: String?,
    val subtitle: String?,
    val state: String?,
    val lastname: String?,
    val firstname: String?
)
