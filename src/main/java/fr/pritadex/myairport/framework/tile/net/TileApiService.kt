/*
 * Declares the Retrofit call that fetches one tile-set group for a given culture and group code.
 */
package fr.pritadex.myairport.framework.tile.net

import fr.pritadex.myairport.framework.tile.net.model.TileSetGroupJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TileApiService {
    /**
     * culture fills the path segment and group becomes the TileSetGroupCode query parameter; the
     * returned Call does nothing until it is executed or enqueued.
     */
    @GET("api/{culture}/CMS/TileSetsGroup")
    fun getTileSetGroup(@Path("culture") culture: String,
                        @Query("TileSetGroupCode") group: String): Call<TileSetGroupJson>
}
