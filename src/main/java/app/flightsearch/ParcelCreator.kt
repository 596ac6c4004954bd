/*
 * Rebuilds a FlightModel from a parcel by reading fifteen fields in one fixed sequence. Each read
 * consumes the next value, so this sequence and the writer's must change together.
 */
package app.flightsearch

import android.os.Parcel
import android.os.Parcelable
import fr.pritadex.myairport.app_flight.model.FlightModel
import java.time.OffsetDateTime

/**
 * Reads the flight models back from a parcel, in the order their writeToParcel wrote them;
 * kind 4 is FlightModel.
 */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<FlightModel> {

    /**
     * compositeKey is read with !!, so a null string in that slot throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel): FlightModel {
        // Each nullable Boolean reads an Int flag, then reads a value Int only when the flag is
        // nonzero. Flags 1 then 0 give false, while a lone 0 gives null and the next read moves
        // on.
        return FlightModel(
            compositeKey = parcel.readString()!!,
            flightName = parcel.readString(),
            departureIataCode = parcel.readString(),
            arrivalIataCode = parcel.readString(),
            departureAirportName = parcel.readString(),
            arrivalAirportName = parcel.readString(),
            statusLabel = parcel.readString(),
            airlineName = parcel.readString(),
            terminalLongName = parcel.readString(),
            departureDateTime = parcel.readSerializable() as OffsetDateTime?,
            arrivalDateTime = parcel.readSerializable() as OffsetDateTime?,
            isDepartureTimeAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isArrivalTimeAvailable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            statusName = parcel.readString(),
            isArrival = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
    }

    /**
     * For example, size 3 gives three null slots.
     */
    override fun newArray(size: Int): Array<FlightModel?> = arrayOfNulls(size)
}
