/*
 * Wraps one section title as a parcelable RoadmapItem; the Parcel carries only the title string,
 * which CREATOR reads back.
 */
package fr.pritadex.myairport.app_main.roadmap.model

import calendar.RoadmapItem

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parceling.BookingTerminalModelCreator

@Keep
data class TileSetTitleModel(var title: String) : Parcelable, RoadmapItem {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TileSetTitleModel> = BookingTerminalModelCreator(11)
    }
}
