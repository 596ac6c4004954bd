package fr.pritadex.myairport.framework.banner.net.model

import C4.b_2
import androidx.annotation.Keep

/**
 * Every field may be null when the response omits it. RedirectionUrl is read into link.
 */
@Keep
data class BannerJson(@b_2("ImageUrl") var imageUrl : String? = null,
                      @b_2("RedirectionUrl") var link: String? = null,
                      @b_2("Title") var title: String? = null)
