package app.common

import android.content.Context
import android.net.Uri
import app.cache.mapping.toTitleCase
import fr.pritadex.myairport.app_main.booking.main.model.BookingTerminalModel
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel
import fr.pritadex.myairport.app_main.roadmap.model.TileModel
import fr.pritadex.myairport.core.domain.model.booking.BookingTerminal
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.PoiExtendedPropertiesItem
import fr.pritadex.myairport.core.domain.model.tile.Tile
import fr.pritadex.myairport.core.domain.model.roadmap.Roadmap
import fr.pritadex.myairport.app_main.roadmap.model.RoadmapModel
import fr.pritadex.myairport.app_main.poi.model.SyroNorModel
import app.mapper.toRoadmapModel
import app.poi.mapper.toSyroNorModel

/**
 * Declares performRequest, which subclasses implement; the companion holds static helpers for the
 * request queue, cache headers, model mapping and biometric prompts.
 */
abstract class AppUtils {

    companion object {
        // --- Utility methods for models ---

        @JvmStatic
        fun CountryPhoneModel.formatPhoneNumber(phoneLast: String?): String? {
            // A null or blank number gives null rather than a bare prefix.
            if (phoneLast.isNullOrBlank()) return null
            // phoneCode 33 and "600000000" give "+33600000000".
            return "+${this.phoneCode}$phoneLast"
        }

        /** [formatPhoneNumber] as the sign-up and the profile update call it, the country first. */
        @JvmStatic
        @JvmName("formatCountryPhoneNumber")
        fun formatPhoneNumber(country: CountryPhoneModel, phoneLast: String?): String? = country.formatPhoneNumber(phoneLast)

        /**
         * A roadmap as the roadmaps list shows it, as MapRoadmapsCoroutine calls it; the first commit's mapper names the
         * fields of an older RoadmapModel (AppUtilsModelMappers.kt), app.mapper's fills the model in the tree.
         */
        @JvmStatic
        fun toRoadmapModel(roadmap: Roadmap): RoadmapModel = roadmap.toRoadmapModel()

        /** A place as the places lists show it (app.poi.mapper's mapper, for the same reason). */
        @JvmStatic
        fun toSyroNorModel(syroNor: SyroNor): SyroNorModel = syroNor.toSyroNorModel()

        @JvmStatic
        fun joinNamesWithComma(items: Collection<PoiExtendedPropertiesItem>?): String? {
            // A null or empty collection gives null. Separators go only between items, never after
            // the last.
            if (items.isNullOrEmpty()) return null
            return buildString {
                items.forEachIndexed { index, item ->
                    append(item.name?.toTitleCase())
                    if (index < items.size - 1) append(", ")
                }
            }
        }

        @JvmStatic
        fun joinNamesWithSlash(items: Collection<PoiExtendedPropertiesItem>?): String? {
            if (items.isNullOrEmpty()) return null
            return buildString {
                items.forEachIndexed { index, item ->
                    append(item.name?.toTitleCase())
                    if (index < items.size - 1) append(" / ")
                }
            }
        }

        @JvmStatic
        fun BookingTerminal.toBookingTerminalModel(): BookingTerminalModel {
            return BookingTerminalModel(
                id = this.id,
                code = this.code,
                name = this.name,
                airportCode = this.airportCode
            )
        }

        // Falls back to the tile's own title and redirection URL when none is given.
        @JvmStatic
        fun Tile.toTileModel(title: String? = null, redirectionUri: Uri? = null): TileModel {
            return TileModel(
                code,
                cultureCode,
                order,
                title ?: this.title,
                imageUrl,
                redirectionUri ?: redirectionUrl?.let { Uri.parse(it) },
                lastModified,
                templateId,
                atLabel
            )
        }
    }
}
