/*
 * Holds one country's name, ISO code, phone code and flag. @Keep protects the class from removal
 * or renaming by shrinking, and @JvmField exposes CREATOR as the static field that Android looks
 * up.
 */
package fr.pritadex.myairport.app_main.sybetor.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parceling.BookingTerminalModelCreator

@Keep
data class CountryPhoneModel(
    var name: String,
    val iso: String,
    val phoneCode: String,
    val flag: String
) : Parcelable {
    /**
     * Writes the four strings in declaration order, so CREATOR must read them back in the same
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(iso)
        out.writeString(phoneCode)
        out.writeString(flag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = BookingTerminalModelCreator<CountryPhoneModel>(2)
    }
}
