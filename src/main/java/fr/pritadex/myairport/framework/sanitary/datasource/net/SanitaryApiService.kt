/*
 * Retrofit endpoint that posts a sanitary report as the JSON body under the culture path. It
 * returns a confirmation holding a report number and creation date.
 */
package fr.pritadex.myairport.framework.sanitary.datasource.net

import fr.pritadex.myairport.framework.sanitary.datasource.net.model.SolveRaConfirmationJson
import fr.pritadex.myairport.framework.sanitary.datasource.net.model.SolveRaJson

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SanitaryApiService {

    @POST("api/{culture}/Sanitary/Report")
    fun sendReport(
        @Path("culture") culture: String,
        @Body report: SolveRaJson
    ): Call<SolveRaConfirmationJson>
}
