/*
 * Gson model for one booking menu section: a title and its color as a string, an optional logo
 * image with its deeplink, and a list of tiles.
 */
package fr.pritadex.myairport.framework.booking.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.net.model.CmsImageJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuSmallJson

/**
 * Every property is nullable with a null default, so a key missing from the JSON stays null.
 */
@Keep
data class BookingMenuSectionJson (
    @SerializedName("Id") var id: String? = null,
    @SerializedName("Title") var title: String? = null,
    @SerializedName("TitleColor") var titleColor: String? = null,
    @SerializedName("LogoDeeplink") var logoDeeplink: String? = null,
    @SerializedName("Logo") var logo: CmsImageJson? = null,
    @SerializedName("Tiles") var tiles: List<JalteRelMenuSmallJson>? = null
)
