/*
 * Gson model of one benefit selected on a booking order line, which points back to that line
 * through orderLineId and to a loyalty program and rule. The date fields keep the raw strings from
 * the JSON, and nothing in this type parses them.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class BookingOrderLineSelectedBenefitJson(
    @field:SerializedName("Id")
    var id: String? = null,
    @field:SerializedName("Name")
    var name: String? = null,
    @field:SerializedName("Code")
    var code: String? = null,
    @field:SerializedName("Libelle")
    var label: String? = null,
    @field:SerializedName("OrderLineId")
    var orderLineId: String? = null,
    @field:SerializedName("FIDProgramId")
    var loyaltyProgramId: String? = null,
    @field:SerializedName("FIdRuleId")
    var loyaltyRuleId: String? = null,
    @field:SerializedName("Description")
    var description: String? = null,
    @field:SerializedName("StartDate")
    var startDate: String? = null,
    @field:SerializedName("EndDate")
    var endDate: String? = null,
    @field:SerializedName("CreationDate")
    var creationDate: String? = null,
    @field:SerializedName("LastUpdateDate")
    var lastUpdateDate: String? = null,
    @field:SerializedName("Mode")
    var mode: String? = null,
    @field:SerializedName("Author")
    var author: String? = null,
    @field:SerializedName("IsPublished")
    var isPublished: Boolean? = null,
    @field:SerializedName("IsEnabled")
    var isEnabled: Boolean? = null,
    @field:SerializedName("NewPrice")
    var newPrice: Float? = null,
    @field:SerializedName("ProductUpgrade")
    var productUpgrade: String? = null,
    @field:SerializedName("ZoneId")
    var zoneId: String? = null,
)
