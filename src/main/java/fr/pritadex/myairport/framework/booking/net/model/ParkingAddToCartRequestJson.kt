package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Kept from shrinking so member names survive. Every field defaults to null, giving a no-argument
 * constructor. Property names can differ from annotation strings, e.g. productCode and "Code".
 */
@Keep
data class ParkingAddToCartRequestJson(
    @b_2("Duration")
    var duration: String? = null,
    @b_2("StartDate")
    var startDate: String? = null,
    @b_2("EndDate")
    var endDate: String? = null,
    @b_2("OrderId")
    var orderId: String? = null,
    @b_2("PartnerCode")
    var partnerCode: String? = null,
    @b_2("Quantity")
    var quantity: Int? = null,
    @b_2("ServiceType")
    var serviceType: Int? = null,
    @b_2("TerminalCode")
    var terminalCode: String? = null,
    @b_2("Type")
    var type: Int? = null,
    @b_2("ProductId")
    var productId: String? = null,
    @b_2("Code")
    var productCode: String? = null,
    @b_2("OrderLineOptions")
    var orderLinesOptions: List<ParkingOrderLineOptionsJson>? = null
)
