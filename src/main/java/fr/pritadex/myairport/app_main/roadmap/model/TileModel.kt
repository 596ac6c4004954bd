/*
 * Describes one roadmap tile (codes, display order, title, image, redirect link, modification
 * time, template and label) as a RoadmapItem that can travel in a Parcel; writeToParcel emits
 * fields in declaration order, which CREATOR must read back identically.
 */
package fr.pritadex.myairport.app_main.roadmap.model

import calendar.RoadmapItem

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parceling.BookingTerminalModelCreator

@Keep
data class TileModel(
        val code: String,
        val cultureCode: String,
        val order: Int,
        val title: String?,
        val imageUrl: String?,
        val redirectionUri: Uri?,
        val lastModified: Long?,
        val templateId: Int?,
        val atLabel: String?
) : Parcelable, RoadmapItem {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(code)
        writeString(cultureCode)
        writeInt(order)
        writeString(title)
        writeString(imageUrl)
        // The Uri is written as a nested Parcelable, with the caller's flags passed through.
        writeParcelable(redirectionUri, flags)
        // lastModified and templateId take a 0/1 presence marker before the value: templateId 5
        // becomes ints 1, 5, while null becomes a lone 0.
        if (lastModified == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(this@TileModel.lastModified!!)
        }
        if (templateId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(this@TileModel.templateId!!)
        }
        writeString(atLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileModel> = BookingTerminalModelCreator(10)
    }
}
