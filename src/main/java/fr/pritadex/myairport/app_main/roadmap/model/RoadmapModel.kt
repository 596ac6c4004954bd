/*
 * Holds one flight's roadmap data and flattens it into a Parcel so it can pass between Android
 * components. writeToParcel writes every field in declaration order, and the reading side must
 * consume them in exactly that order with the same encodings. Dates are written as Serializable,
 * strings directly, and nullable Boolean and Long values as a presence flag followed by the value.
 */
package fr.pritadex.myairport.app_main.roadmap.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.OffsetDateTime
import parceling.BookingTerminalModelCreator

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class RoadmapModel(
    var id: String,
    var creationDate: OffsetDateTime? = null,
    val compositeKey: String,
    val flightName: String? = null,
    val departureIataCode: String? = null,
    val arrivalIataCode: String? = null,
    val departureAirportName: String? = null,
    val arrivalAirportName: String? = null,
    val statusLabel: String? = null,
    val airlineName: String? = null,
    val airlineCode: String? = null,
    val airlinePhone: String? = null,
    val planeType: String? = null,
    val isArrival: Boolean? = null,
    var boardingGate: String? = null,
    val exitGate: String? = null,
    val checkingArea: String? = null,
    val luggageDeliveryGate: String? = null,
    val luggageStatus: String? = null,
    val luggageDeliveryBeginningDate: Long? = null,
    val luggageDeliveryArrivalDate: Long? = null,
    val delayLuggageDelivery: Long? = null,
    val terminalLongName: String? = null,
    val terminalCode: String? = null,
    val departureDateTime: OffsetDateTime? = null,
    val arrivalDateTime: OffsetDateTime? = null,
    val isDepartureTimeAvailable: Boolean? = null,
    val isArrivalTimeAvailable: Boolean? = null,
    val shareLink: String? = null,
    val poiTerminalId: String? = null,
    val statusName: String? = null,
    val checkInPoiId: String? = null,
    val boardingPoiId: String? = null
) : Parcelable {
    companion object {
        /**
         * Android looks up a static CREATOR field on Parcelable classes, and JvmField exposes this
         * property as that field; the creator it names must mirror the write order below.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RoadmapModel> = BookingTerminalModelCreator(9)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reordering, adding or dropping a write here breaks reading unless the creator changes the
     * same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(creationDate)
        out.writeString(compositeKey)
        out.writeString(flightName)
        out.writeString(departureIataCode)
        out.writeString(arrivalIataCode)
        out.writeString(departureAirportName)
        out.writeString(arrivalAirportName)
        out.writeString(statusLabel)
        out.writeString(airlineName)
        out.writeString(airlineCode)
        out.writeString(airlinePhone)
        out.writeString(planeType)
        // Nullable Boolean encoding: null writes a single 0, true writes 1 then 1, and false
        // writes 1 then 0, so a reader must check the first int before reading a second.
        this@RoadmapModel.isArrival?.let {
            out.writeInt(1)
            out.writeInt( if(it) 1 else 0)
        } ?: out.writeInt(0)
        out.writeString(boardingGate)
        out.writeString(exitGate)
        out.writeString(checkingArea)
        out.writeString(luggageDeliveryGate)
        out.writeString(luggageStatus)
        // Same presence-flag pattern for Long: a value of 1700 writes int 1 then long 1700, while
        // null writes only int 0.
        this@RoadmapModel.luggageDeliveryBeginningDate?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        this@RoadmapModel.luggageDeliveryArrivalDate?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        this@RoadmapModel.delayLuggageDelivery?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(terminalLongName)
        out.writeString(terminalCode)
        // OffsetDateTime is Serializable, so a null or a full value goes through the same call.
        out.writeSerializable(departureDateTime)
        out.writeSerializable(arrivalDateTime)
        this@RoadmapModel.isDepartureTimeAvailable?.let {
            out.writeInt(1)
            out.writeInt( if(it) 1 else 0)
        } ?: out.writeInt(0)
        this@RoadmapModel.isArrivalTimeAvailable?.let {
            out.writeInt(1)
            out.writeInt( if(it) 1 else 0)
        } ?: out.writeInt(0)
        // New fields belong after this block, with a matching read in the creator at the same
        // position.
        out.writeString(shareLink)
        out.writeString(poiTerminalId)
        out.writeString(statusName)
        out.writeString(checkInPoiId)
        out.writeString(boardingPoiId)
    }
}
