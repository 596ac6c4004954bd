/*
 * Holds a title and a category id for a header entry in the bookmark list, and can be passed
 * through a Parcel.
 */
package fr.pritadex.myairport.app_main.profile.bookmarks.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parceling.BookingTerminalModelCreator
import app.poi.model.PoiBookmarkItemModel

@Keep
data class PoiBookmarksHeaderModel(
    val title: String,
    val categoryId: Long
) : Parcelable, PoiBookmarkItemModel {
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * The title is written before the id, so CREATOR must read a string and then a long.
     */
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.title)
        out.writeLong(this.categoryId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoiBookmarksHeaderModel> = BookingTerminalModelCreator(7)
    }
}
