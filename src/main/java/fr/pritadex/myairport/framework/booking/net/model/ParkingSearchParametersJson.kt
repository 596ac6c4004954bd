package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Dates are plain strings; nothing here checks their format or that EndDate falls after StartDate.
 */
@Keep
data class ParkingSearchParametersJson(
        @b_2("StartDate") var startDate: String? = null,
        @b_2("EndDate") var endDate: String? = null,
        @b_2("TerminalCode") var terminalCode: String? = null,
        @b_2("DTTSCType") var dTTSCType: Int? = null
)
