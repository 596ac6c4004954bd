/*
 * Holds one point of interest's details as an immutable value that can be passed between Android
 * components in a Parcel and used as a PoiItem. writeToParcel flattens every property in one fixed
 * sequence, and the shared CREATOR rebuilds instances. The reading side must therefore take the
 * values in exactly this order, with the same presence markers.
 */
package fr.pritadex.myairport.app_main.poi.model

import app.syronor.bookmarks.model.PoiItem
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource
import parceling.BookingTerminalModelCreator

/**
 * Keeps code shrinking from removing or renaming the class and its CREATOR field. Android looks up
 * that field by name when it unparcels.
 */
@Keep
data class SyroNorModel(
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
    val diets: String? = null
) : Parcelable, PoiItem {
    companion object {
        // Shared creator; index 3 selects this model
        @JvmField
        val CREATOR: Parcelable.Creator<SyroNorModel> = BookingTerminalModelCreator(3)
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable strings go through writeString, which records null itself. Each nullable number or
     * object gets an int marker first. For example, brandId = 42 writes 1 then the long 42, while
     * a null brandId writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(description)
        out.writeString(imageUrl)
        // The image source is stored as its name string after the marker, not as an object.
        imageSource?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        brandId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        categoryId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(categoryName)
        out.writeString(categoryColor)
        subCategoryId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        out.writeString(subCategoryName)
        airportId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(airportName)
        locationId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        out.writeString(locationName)
        out.writeString(floorNumber)
        out.writeString(levelName)
        out.writeString(zoneType)
        out.writeString(zoneName)
        coordinatesX?.let {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
        coordinatesY?.let {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
        // Non-null booleans are stored as 1 or 0 with no presence marker.
        out.writeInt(if (isOutdoor) 1 else 0)
        out.writeInt(if (isPublic) 1 else 0)
        out.writeInt(if (isLoyalty) 1 else 0)
        out.writeString(webSite)
        out.writeString(email)
        out.writeString(phoneNumber)
        score?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
        // These two flags come right after score's marker and value, so the reader must take them
        // in that order.
        out.writeInt(if (isTemporaryClosed) 1 else 0)
        out.writeInt(if (isTimetableChanged) 1 else 0)
        out.writeString(openingHours)
        out.writeString(paymentMeans)
        // diets is the last value. A new property has to be added at a matching position in both
        // the writer and the reader.
        out.writeString(diets)
    }
}
