/*
 * Gson body that identifies one bookmarked point of interest by its POIid.
 */
package fr.pritadex.myairport.framework.bookmark.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookmarkJson(
    @field:SerializedName("POIid")
    var id: Long? = null,
)
