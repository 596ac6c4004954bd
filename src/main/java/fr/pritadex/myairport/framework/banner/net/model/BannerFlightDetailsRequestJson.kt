package fr.pritadex.myairport.framework.banner.net.model

import C4.b_2
import androidx.annotation.Keep

@Keep
data class BannerFlightDetailsRequestJson(@b_2("IsArrival") var isArrival : Boolean? = null,
                                          @b_2("TerminalCode") var terminalCode : String? = null,
                                          @b_2("DepartureIataCode") var departureIataCode : String? = null,
                                          @b_2("DepartureDateTime") var departureDateTime : String? = null,
                                          @b_2("ArrivalDateTime") var arrivalDateTime : String? = null,
                                          @b_2("ArrivalIataCode") var arrivalIataCode : String? = null)
