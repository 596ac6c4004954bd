package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class BookingOrderLineSelectedBenefitJson(
    @field:b_2("Id")
    var id: String? = null,
    @field:b_2("Name")
    var name: String? = null,
    @field:b_2("Code")
    var code: String? = null,
    @field:b_2("Libelle")
    var label: String? = null,
    @field:b_2("OrderLineId")
    var orderLineId: String? = null,
    @field:b_2("FIDProgramId")
    var loyaltyProgramId: String? = null,
    @field:b_2("FIdRuleId")
    var loyaltyRuleId: String? = null,
    @field:b_2("Description")
    var description: String? = null,
    @field:b_2("StartDate")
    var startDate: String? = null,
    @field:b_2("EndDate")
    var endDate: String? = null,
    @field:b_2("CreationDate")
    var creationDate: String? = null,
    @field:b_2("LastUpdateDate")
    var lastUpdateDate: String? = null,
    @field:b_2("Mode")
    var mode: String? = null,
    @field:b_2("Author")
    var author: String? = null,
    @field:b_2("IsPublished")
    var isPublished: Boolean? = null,
    @field:b_2("IsEnabled")
    var isEnabled: Boolean? = null,
    @field:b_2("NewPrice")
    var newPrice: Float? = null,
    @field:b_2("ProductUpgrade")
    var productUpgrade: String? = null,
    @field:b_2("ZoneId")
    var zoneId: String? = null,
)
