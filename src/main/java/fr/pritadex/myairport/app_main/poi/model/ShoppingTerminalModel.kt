/*
 * Holds a terminal's id, an optional airport id and two optional names as a Parcelable. CREATOR
 * hands reading to a shared creator with selector 5, which must follow the write order below,
 * airport-id flag included.
 */
package fr.pritadex.myairport.app_main.poi.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parceling.BookingTerminalModelCreator

@Keep
data class ShoppingTerminalModel(var id: Int,
                                 var airportId: Int? = null,
                                 var shortName: String? = null,
                                 var name: String? = null) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // A presence flag precedes the nullable airport id
        val airportId = this.airportId
        // For example, null writes only 0, while 42 writes 1 and then 42, so the reader must read
        // the flag before deciding whether another int follows.
        if (airportId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(airportId)
        }
        out.writeString(shortName)
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingTerminalModel> = BookingTerminalModelCreator(5)
    }
}
