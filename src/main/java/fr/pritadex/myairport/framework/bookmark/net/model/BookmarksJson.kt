/*
 * Gson response that holds the POIBookmarks array as a nullable bookmark list.
 */
package fr.pritadex.myairport.framework.bookmark.net.model

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BookmarksJson(
    @field:SerializedName("POIBookmarks")
    var poiBookmarks: List<BookmarkJson>? = null,
)
