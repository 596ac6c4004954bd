package fr.pritadex.myairport.framework.booking.net.model

import C4.b_2
import androidx.annotation.Keep
import fr.pritadex.myairport.framework.jalterel.net.model.CmsImageJson
import fr.pritadex.myairport.framework.jalterel.net.model.JalteRelMenuSmallJson

@Keep
data class BookingMenuSectionJson (
    @b_2("Id") var id: String? = null,
    @b_2("Title") var title: String? = null,
    @b_2("TitleColor") var titleColor: String? = null,
    @b_2("LogoDeeplink") var logoDeeplink: String? = null,
    @b_2("Logo") var logo: CmsImageJson? = null,
    @b_2("Tiles") var tiles: List<JalteRelMenuSmallJson>? = null
)
