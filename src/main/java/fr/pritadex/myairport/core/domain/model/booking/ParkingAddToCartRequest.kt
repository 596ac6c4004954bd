/*
 * Carries what adding a parking product to a cart needs: terminal, product, dates, quantity and
 * numeric type codes.
 */
package fr.pritadex.myairport.core.domain.model.booking

import java.time.OffsetDateTime

/**
 * Only duration, order, partner, product code and extra info may be null.
 */
data class ParkingAddToCartRequest(
    val duration: String?,
    val startDate: OffsetDateTime,
    val endDate: OffsetDateTime,
    val orderId: String?,
    val partnerCode: String?,
    val quantity: Int,
    val serviceType: Int,
    val terminalCode: String,
    val type: Int,
    val productId: String,
    val productCode: String?,
    val additionalInfo: ParkingAdditionalInfo?
)
