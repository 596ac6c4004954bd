/*
 * Holds a bookmarked point of interest (its identity, category, airport and map position, contact
 * details, status flags and free-text details) and flattens it into an Android Parcel so it can
 * pass between components. writeToParcel writes every field in declaration order, and reading back
 * is left to the shared CREATOR in the companion object. Only isDeletable can change after
 * construction.
 */
package fr.pritadex.myairport.app_main.profile.bookmarks.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource

import app.poi.model.PoiBookmarkItemModel

import parceling.BookingTerminalModelCreator

/**
 * Keeps the class and its members from being removed or renamed when the code is shrunk.
 */
@Keep
data class PoiBookmarkModel(
    val id: Long,
    val name: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val imageSource: PoiImageSource? = null,
    val brandId: Long? = null,
    val categoryId: Long? = null,
    val categoryName: String? = null,
    val categoryColor: String? = null,
    val subCategoryId: Long? = null,
    val subCategoryName: String? = null,
    val airportId: Int? = null,
    val airportName: String? = null,
    val locationId: Int? = null,
    val locationName: String? = null,
    val floorNumber: String? = null,
    val levelName: String? = null,
    val zoneType: String? = null,
    val zoneName: String? = null,
    val coordinatesX: Float? = null,
    val coordinatesY: Float? = null,
    val isOutdoor: Boolean,
    val isPublic: Boolean,
    val isLoyalty: Boolean,
    val webSite: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val score: Int? = null,
    val isTemporaryClosed: Boolean,
    val isTimetableChanged: Boolean,
    val openingHours: String? = null,
    val paymentMeans: String? = null,
    val diets: String? = null,
    var isDeletable: Boolean,
) : Parcelable, PoiBookmarkItemModel {
    /**
     * A Parcel carries no field names, so the reader must take values in exactly this order and
     * with these types. Adding, removing or reordering a write here breaks reading through
     * CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        // Nullable non-string values are written as a 1 or 0 presence flag, followed by the value
        // only when it is present. For example, a null brandId writes just 0, while brandId 42
        // writes 1 and then 42L.
        if (imageSource == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The enum is stored by its constant name, so renaming a PoiImageSource constant
            // changes what gets written.
            parcel.writeString(imageSource.name)
        }
        if (brandId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(brandId)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(categoryId)
        }
        // Strings go straight to writeString, which accepts null itself, so they need no presence
        // flag.
        parcel.writeString(categoryName)
        parcel.writeString(categoryColor)
        if (subCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(subCategoryId)
        }
        parcel.writeString(subCategoryName)
        if (airportId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(airportId)
        }
        parcel.writeString(airportName)
        if (locationId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(locationId)
        }
        parcel.writeString(locationName)
        parcel.writeString(floorNumber)
        parcel.writeString(levelName)
        parcel.writeString(zoneType)
        parcel.writeString(zoneName)
        if (coordinatesX == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(coordinatesX)
        }
        if (coordinatesY == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(coordinatesY)
        }
        // Booleans are stored as ints, 1 for true and 0 for false.
        parcel.writeInt(if (isOutdoor) 1 else 0)
        parcel.writeInt(if (isPublic) 1 else 0)
        parcel.writeInt(if (isLoyalty) 1 else 0)
        parcel.writeString(webSite)
        parcel.writeString(email)
        parcel.writeString(phoneNumber)
        if (score == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(score)
        }
        parcel.writeInt(if (isTemporaryClosed) 1 else 0)
        parcel.writeInt(if (isTimetableChanged) 1 else 0)
        parcel.writeString(openingHours)
        parcel.writeString(paymentMeans)
        parcel.writeString(diets)
        // isDeletable is written last, and because it is a var, the value stored is the one it
        // holds at the moment of writing.
        parcel.writeInt(if (isDeletable) 1 else 0)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object {
        // Shared creator; index 6 selects this model
        @JvmField
        val CREATOR: Parcelable.Creator<PoiBookmarkModel> = BookingTerminalModelCreator(6)
    }
}
