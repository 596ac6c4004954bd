package fr.pritadex.myairport.app_main.sanitary.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SolveRaCategoryModel(
    val id: Int,
    val name: String,
    val hint: String?
) : Parcelable {

    /**
     * Writes id, name and hint in that order, and CREATOR must read them back in the same order.
     * hint may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(name)
        writeString(hint)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SolveRaCategoryModel> {
            override fun createFromParcel(parcel: Parcel) = SolveRaCategoryModel(parcel.readInt(), parcel.readString()!!, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<SolveRaCategoryModel>(size)
        }
    }
}
