/*
 * Carries opening hours as five nullable strings that can pass through a Parcel. writeToParcel
 * writes them in declaration order, and CREATOR hands reading to a shared creator with selector 4,
 * which must read them back in that same order.
 */
package fr.pritadex.myairport.app_main.poi.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parceling.BookingTerminalModelCreator

@Keep
data class OpeningHoursModel(var timeStart: String? = null,
                             var timeEnd: String? = null,
                             var currentOpenState: String? = null,
                             var openDay: String? = null,
                             var openTime: String? = null) : Parcelable {

    /**
     * Parcel.writeString accepts null, so null fields round-trip without presence flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(timeStart)
        out.writeString(timeEnd)
        out.writeString(currentOpenState)
        out.writeString(openDay)
        out.writeString(openTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpeningHoursModel> = BookingTerminalModelCreator(4)
    }
}
