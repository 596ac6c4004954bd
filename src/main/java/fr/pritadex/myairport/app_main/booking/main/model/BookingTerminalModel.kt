package fr.pritadex.myairport.app_main.booking.main.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Modèle métier représentant un terminal utilisable pour la réservation.
 *
 * @param id Identifiant interne.
 * @param code Code du terminal.
 * @param name Nom du terminal, nullable.
 * @param airportCode Code de l'aéroport associé.
 */
@Parcelize
@Keep
data class BookingTerminalModel(
    val id: Int,
    val code: String,
    val name: String?,
    val airportCode: String,
) : Parcelable
