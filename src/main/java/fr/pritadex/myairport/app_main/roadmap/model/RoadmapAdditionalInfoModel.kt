/*
 * Holds optional roadmap answers (user type, public transport) and whether the question is closed,
 * written into a Parcel for passing between Android components; CREATOR rebuilds it, so its reads
 * must follow this write order.
 */
package fr.pritadex.myairport.app_main.roadmap.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parceling.BookingTerminalModelCreator

@Keep
data class RoadmapAdditionalInfoModel(var userType: Int? = null, var isPublicTransport: Int? = null, var isQuestionClosed: Boolean) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // Each nullable Int gets a presence marker first: null writes a single 0, while userType 3
        // writes 1 then 3.
        if (userType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(userType!!)
        }
        if (isPublicTransport == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(isPublicTransport!!)
        }
        // The Boolean is stored as an int, 1 for true and 0 for false.
        writeInt(if (isQuestionClosed) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoadmapAdditionalInfoModel> = BookingTerminalModelCreator(8)
    }
}
