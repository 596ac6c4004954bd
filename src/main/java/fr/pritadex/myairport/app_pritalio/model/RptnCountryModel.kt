/*
 * One country with its ISO code, flag, Europe membership and separate departure and arrival
 * eligibility flags.
 */
package fr.pritadex.myairport.app_pritalio.model

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import rptnmodel.RptnCountry

@Keep
@Parcelize
data class RptnCountryModel(
    var name: String,
    val iso: String,
    val flag: String,
    val europe: Boolean,
    val eligibleDeparture: Boolean,
    val eligibleArrival: Boolean
) : RptnCountry
