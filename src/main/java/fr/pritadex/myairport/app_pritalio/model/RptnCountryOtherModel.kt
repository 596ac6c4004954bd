/*
 * An RptnCountry with no fields; instances compare by identity, not value.
 */
package fr.pritadex.myairport.app_pritalio.model

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import rptnmodel.RptnCountry

@Keep
@Parcelize
class RptnCountryOtherModel : RptnCountry
