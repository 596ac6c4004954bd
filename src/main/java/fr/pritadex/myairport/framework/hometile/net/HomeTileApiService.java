/*
 * Retrofit interface that fetches the home tiles for a culture; the returned Call performs nothing
 * until executed or enqueued.
 */
package fr.pritadex.myairport.framework.hometile.net;

import fr.pritadex.myairport.framework.hometile.net.model.HomeTilesJson;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HomeTileApiService {

    /**
     * For example, culture "fr" requests "api/fr/CMS/HomeTiles", resolved against the base URL.
     */
    @GET("api/{culture}/CMS/HomeTiles")
    Call<HomeTilesJson> getHomeTiles(@Path("culture") String culture);

}
