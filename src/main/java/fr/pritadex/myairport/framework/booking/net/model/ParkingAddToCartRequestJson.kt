/*
 * Describes the JSON body sent to add a parking product to an order, with Gson mapping each
 * property to the key in its SerializedName annotation, plus nested ParkingOrderLineOptionsJson
 * lines.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Every property is nullable and defaults to null, so callers set only what they know; productCode
 * travels under the key Code.
 */
@Keep
data class ParkingAddToCartRequestJson(
    @SerializedName("Duration")
    var duration: String? = null,
    @SerializedName("StartDate")
    var startDate: String? = null,
    @SerializedName("EndDate")
    var endDate: String? = null,
    @SerializedName("OrderId")
    var orderId: String? = null,
    @SerializedName("PartnerCode")
    var partnerCode: String? = null,
    @SerializedName("Quantity")
    var quantity: Int? = null,
    @SerializedName("ServiceType")
    var serviceType: Int? = null,
    @SerializedName("TerminalCode")
    var terminalCode: String? = null,
    @SerializedName("Type")
    var type: Int? = null,
    @SerializedName("ProductId")
    var productId: String? = null,
    @SerializedName("Code")
    var productCode: String? = null,
    @SerializedName("OrderLineOptions")
    var orderLinesOptions: List<ParkingOrderLineOptionsJson>? = null
)
