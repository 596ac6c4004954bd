/*
 * Holds a benefit's id with an optional code and label so Android can pass it between components
 * as a Parcelable, written as three strings.
 */
package fr.pritadex.myairport.app_main.booking.shopping.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parceling.BookingTerminalModelCreator

@Keep
data class BookingOrderBenefitModel(

    val id: String,

    val code: String?,

    val label: String?,

) : Parcelable {

    override fun describeContents(): Int =
            0

    /**
     * Parcel values are read back by position, so whatever CREATOR reads must take id, code and
     * label in this same order, and reordering these writes would scramble the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(label)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BookingOrderBenefitModel> = BookingTerminalModelCreator(1)
    }
}
