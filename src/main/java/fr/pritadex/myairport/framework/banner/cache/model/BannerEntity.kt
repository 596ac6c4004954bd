/*
 * Holds one banner's image address, target link and optional title, where only the title may be
 * null.
 */
package fr.pritadex.myairport.framework.banner.cache.model

import androidx.annotation.Keep

@Keep
data class BannerEntity(var imageUrl : String,
                        var link: String,
                        var title: String?,
)
