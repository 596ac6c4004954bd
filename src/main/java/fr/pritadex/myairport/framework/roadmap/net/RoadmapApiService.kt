/*
 * Declares the Retrofit endpoints that create, read, count, annotate and delete roadmaps. The
 * culture argument fills the first path segment of every URL. Creation and single reads share the
 * RoadmapDetails path and differ only by HTTP method, and both return a RoadmapJson. Each method
 * returns an unexecuted Call.
 */
package fr.pritadex.myairport.framework.roadmap.net

import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapAdditionalInfoUpdateRequestJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapCreationRequestJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapDeletionRequestJson
import fr.pritadex.myairport.framework.roadmap.net.model.RoadmapJson
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RoadmapApiService {

    @POST("api/{culture}/RoadmapDetails")
    fun createRoadmap(@Path("culture") culture: String, @Body roadmapCreationDto: RoadmapCreationRequestJson): Call<RoadmapJson>

    /**
     * Sends the roadmap id and its extra answers as one JSON body, and the call returns no
     * content.
     */
    @POST("api/{culture}/RoadMaps/RoadmapInfos")
    fun updateRoadmapAdditionalInfo(
            @Path("culture") culture: String,
            @Body roadmapAdditionalInfoUpdateDto: RoadmapAdditionalInfoUpdateRequestJson
    ): Call<Unit>

    @GET("api/{culture}/RoadmapDetails")
    fun getRoadmap(@Path("culture") culture: String, @Query("roadmapId") roadmapId: String): Call<RoadmapJson>

    /**
     * The plural RoadmapsDetails path returns the whole list, unlike the singular path used by
     * getRoadmap.
     */
    @GET("api/{culture}/RoadmapsDetails")
    fun getRoadmaps(@Path("culture") culture: String): Call<List<RoadmapJson>>

    @GET("api/{culture}/RoadmapsCount")
    fun getRoadmapsCount(@Path("culture") culture: String): Call<Int>

    @HTTP(method = "DELETE", path = "api/{culture}/RoadMapsV2", hasBody = true)
    fun deleteRoadmap(@Path("culture") culture: String, @Body roadmapDeletionDto: RoadmapDeletionRequestJson): Call<Unit>
}
