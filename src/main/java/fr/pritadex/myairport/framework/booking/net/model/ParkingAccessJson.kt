package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Time, mode and frequency are nullable Ints, so null stays distinct from zero.
 */
@Keep
data class ParkingAccessJson(
    @b_2("TerminalAccessTime")
    var accessTime: Int? = null,

    @b_2("TerminalAccessMode")
    var accessMode: Int? = null,

    @b_2("TerminalAccessModeLabel")
    var accessModeLabel: String? = null,

    @b_2("TerminalAccessFrequency")
    var accessFrequency: Int? = null
)
