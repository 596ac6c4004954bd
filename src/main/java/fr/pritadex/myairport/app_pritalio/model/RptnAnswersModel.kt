/*
 * Carries the user's answers between components as a Parcelable; each nullable answer starts null
 * and autoDownloadCard starts false.
 */
package fr.pritadex.myairport.app_pritalio.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import rptnmodel.RptnCountry

@Keep
@Parcelize
data class RptnAnswersModel(
    var isPassportBiometric: Boolean? = null,
    var isFlightArrival: Boolean? = null,
    var country: RptnCountry? = null,
    var isAgeSufficient: Boolean? = null,
    var autoDownloadCard: Boolean = false
) : Parcelable
