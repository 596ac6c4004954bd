/*
 * Declares Retrofit endpoints to list, add and remove point-of-interest bookmarks, and each URL
 * takes a culture path segment from the caller.
 */
package fr.pritadex.myairport.framework.bookmark.net

import fr.pritadex.myairport.framework.bookmark.net.model.BookmarkJson
import fr.pritadex.myairport.framework.bookmark.net.model.BookmarksJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface BookmarkApiService {
    @GET("api/{culture}/user/bookmarks")
    fun getPoiBookmarks(@Path("culture") culture: String): Call<BookmarksJson>

    @POST("api/{culture}/user/bookmarks/poi")
    fun addPoiBookmark(@Path("culture") culture: String, @Body bookmark: BookmarkJson): Call<Unit>

    /**
     * Retrofit's plain DELETE annotation rejects a body, so the generic HTTP form with hasBody is
     * used to send the bookmark to remove.
     */
    @HTTP(method = "DELETE", path = "api/{culture}/user/bookmarks/poi", hasBody = true)
    fun deletePoiBookmark(
        @Path("culture") culture: String,
        @Body bookmark: BookmarkJson
    ): Call<Unit>
}
