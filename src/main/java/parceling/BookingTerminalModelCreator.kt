/*
 * Serves twelve models from a single Parcelable.Creator. A parcel is read strictly in sequence, so
 * a branch that reads one field too many or too few shifts every later field. readNullable decodes
 * the flag-then-value layout of optional numbers and enums. The cast to T is correct only when the
 * creator's kind matches the model it is registered for.
 */
package parceling

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import fr.pritadex.myairport.app_main.booking.shopping.model.BookingOrderBenefitModel
import fr.pritadex.myairport.app_main.poi.model.OpeningHoursModel
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarkModel
import fr.pritadex.myairport.app_main.profile.bookmarks.model.PoiBookmarksHeaderModel
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapAdditionalInfoModel
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.app_main.roadmap.model.TileSetTitleModel
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.core.domain.model.syronor.PoiImageSource
import java.time.OffsetDateTime

/**
 * One parcel creator for the app's models, chosen by [kind]; each branch reads the fields in the order the
 * model's writeToParcel writes them.
 */
class BookingTerminalModelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {

    /**
     * Because of erasure the cast to T is unchecked here; a kind that does not match T fails with
     * ClassCastException where the caller uses the result, not at this line.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = with(parcel) {
        when (kind) {
            // Fields read with readString()!! are required; a null written there throws
            // NullPointerException while the parcel is read.
            1 -> BookingOrderBenefitModel(readString()!!, readString(), readString())
            // All four strings are required.
            2 -> CountryPhoneModel(readString()!!, readString()!!, readString()!!, readString()!!)
            // Booleans travel as ints, any nonzero value meaning true. PoiImageSource travels as
            // its enum name behind a presence flag. For readNullable { readLong() }, flag 1
            // followed by 42 gives 42, while flag 0 gives null and reads nothing more.
            3 -> SyroNorModel(
                readLong(), readString(), readString(), readString(),
                readNullable { PoiImageSource.valueOf(readString()!!) }, readNullable { readLong() },
                readNullable { readLong() }, readString(), readString(), readNullable { readLong() }, readString(),
                readNullable { readInt() }, readString(), readNullable { readInt() }, readString(), readString(),
                readString(), readString(), readString(), readNullable { readFloat() }, readNullable { readFloat() },
                readInt() != 0, readInt() != 0, readInt() != 0, readString(), readString(), readString(),
                readNullable { readInt() }, readInt() != 0, readInt() != 0, readString(), readString(), readString()
            )
            // Every opening-hours string may be null, since readString returns null for a null
            // that was written.
            4 -> OpeningHoursModel(readString(), readString(), readString(), readString(), readString())
            // The first int is required and the second is optional.
            5 -> ShoppingTerminalModel(readInt(), readNullable { readInt() }, readString(), readString())
            // This is the same field sequence as kind 3, with one extra boolean read last.
            6 -> PoiBookmarkModel(
                readLong(), readString(), readString(), readString(),
                readNullable { PoiImageSource.valueOf(readString()!!) }, readNullable { readLong() },
                readNullable { readLong() }, readString(), readString(), readNullable { readLong() }, readString(),
                readNullable { readInt() }, readString(), readNullable { readInt() }, readString(), readString(),
                readString(), readString(), readString(), readNullable { readFloat() }, readNullable { readFloat() },
                readInt() != 0, readInt() != 0, readInt() != 0, readString(), readString(), readString(),
                readNullable { readInt() }, readInt() != 0, readInt() != 0, readString(), readString(), readString(),
                readInt() != 0
            )
            // A required string followed by a long.
            7 -> PoiBookmarksHeaderModel(readString()!!, readLong())
            // Two optional ints followed by a required boolean.
            8 -> RoadmapAdditionalInfoModel(readNullable { readInt() }, readNullable { readInt() }, readInt() != 0)
            // The dates come back through readSerializable and are cast to OffsetDateTime?, which
            // is Serializable. The optional booleans are a presence flag followed by an int.
            9 -> RoadmapModel(
                readString()!!, readSerializable() as OffsetDateTime?, readString()!!, readString(), readString(),
                readString(), readString(), readString(), readString(), readString(), readString(), readString(),
                readString(), readNullable { readInt() != 0 }, readString(), readString(), readString(), readString(),
                readString(), readNullable { readLong() }, readNullable { readLong() }, readNullable { readLong() },
                readString(), readString(), readSerializable() as OffsetDateTime?,
                readSerializable() as OffsetDateTime?, readNullable { readInt() != 0 }, readNullable { readInt() != 0 },
                readString(), readString(), readString(), readString(), readString()
            )
            // The Uri is read as a Parcelable using Uri's own class loader, and it may be null.
            10 -> TileModel(
                readString()!!, readString()!!, readInt(), readString(), readString(),
                readParcelable(Uri::class.java.classLoader), readNullable { readLong() }, readNullable { readInt() },
                readString()
            )
            // A single required string.
            11 -> TileSetTitleModel(readString()!!)
            // A required int, a required string and an optional string.
            12 -> SolveRaCategoryModel(readInt(), readString()!!, readString())
            else -> throw IllegalArgumentException("No parcel creator of kind $kind")
        } as T
    }

    /**
     * The array's runtime element type is the model class. An unknown kind gives an Any array
     * instead of throwing, unlike createFromParcel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        1 -> arrayOfNulls<BookingOrderBenefitModel>(size)
        2 -> arrayOfNulls<CountryPhoneModel>(size)
        3 -> arrayOfNulls<SyroNorModel>(size)
        4 -> arrayOfNulls<OpeningHoursModel>(size)
        5 -> arrayOfNulls<ShoppingTerminalModel>(size)
        6 -> arrayOfNulls<PoiBookmarkModel>(size)
        7 -> arrayOfNulls<PoiBookmarksHeaderModel>(size)
        8 -> arrayOfNulls<RoadmapAdditionalInfoModel>(size)
        9 -> arrayOfNulls<RoadmapModel>(size)
        10 -> arrayOfNulls<TileModel>(size)
        11 -> arrayOfNulls<TileSetTitleModel>(size)
        12 -> arrayOfNulls<SolveRaCategoryModel>(size)
        else -> arrayOfNulls<Any>(size)
    } as Array<T?>

    /** A nullable field is written as a 0/1 flag, then the value when the flag is 1. */
    private inline fun <V> Parcel.readNullable(read: Parcel.() -> V): V? = if (readInt() != 0) read() else null
}
