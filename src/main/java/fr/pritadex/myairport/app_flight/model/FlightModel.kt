/*
 * Holds one flight's data as a Parcelable so it can be passed between Android components: a
 * required composite key plus optional names, codes, status, terminal, date-times and flags.
 * writeToParcel writes every field in one fixed order, which any reader must follow exactly.
 * CREATOR supplies the reading side.
 */
package fr.pritadex.myairport.app_flight.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.flightsearch.ParcelCreator
import java.time.OffsetDateTime

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
data class FlightModel(
    var compositeKey: String,
    var flightName: String? = null,
    var departureIataCode: String? = null,
    var arrivalIataCode: String? = null,
    var departureAirportName: String? = null,
    var arrivalAirportName: String? = null,
    var statusLabel: String? = null,
    var airlineName: String? = null,
    var terminalLongName: String? = null,
    var departureDateTime: OffsetDateTime? = null,
    var arrivalDateTime: OffsetDateTime? = null,
    var isDepartureTimeAvailable: Boolean? = null,
    var isArrivalTimeAvailable: Boolean? = null,
    var statusName: String? = null,
    var isArrival: Boolean? = null
) : Parcelable {

    // Nullable booleans are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(compositeKey)
        parcel.writeString(flightName)
        parcel.writeString(departureIataCode)
        parcel.writeString(arrivalIataCode)
        parcel.writeString(departureAirportName)
        parcel.writeString(arrivalAirportName)
        parcel.writeString(statusLabel)
        parcel.writeString(airlineName)
        parcel.writeString(terminalLongName)
        // OffsetDateTime is Serializable, so each date-time goes through Java serialization rather
        // than a compact form.
        parcel.writeSerializable(departureDateTime)
        parcel.writeSerializable(arrivalDateTime)
        if (isDepartureTimeAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, false writes 1 then 0, while null writes only 0, so each flag takes one
            // or two ints.
            parcel.writeInt(if (isDepartureTimeAvailable == true) 1 else 0)
        }
        if (isArrivalTimeAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isArrivalTimeAvailable == true) 1 else 0)
        }
        // statusName sits between the flag groups, so its position matters when reading back.
        parcel.writeString(statusName)
        if (isArrival == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isArrival == true) 1 else 0)
        }
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightModel> = ParcelCreator(4)
    }

}
