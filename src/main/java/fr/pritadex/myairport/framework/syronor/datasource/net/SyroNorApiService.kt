package fr.pritadex.myairport.framework.syronor.datasource.net

import fr.pritadex.myairport.framework.syronor.datasource.net.model.SyroNorJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PagerWrapperJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.PoiCategoryJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson
import fr.pritadex.myairport.framework.syronor.datasource.net.model.WaitingTimeJson
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Service API pour récupérer les poi indoor et le temps d'attente au filtre.
 */
interface SyroNorApiService {


    /** Vérifie si une route existe entre deux poi.
     * @param poiStartId L'identifiant du poi de départ.
     * @param poiEndId L'identifiant du poi d'arrivé.
     */
    @GET("api/{culture}/Poi/ConnectionDetails")
    fun isRouteAvailable(
        @Path("culture") culture: String,
        @Query("poiStartId") poiStartId: String?,
        @Query("poiendId") poiEndId: String?
    ): Call<Unit>

    /**
     * Récupère la liste des temps d'attente au filtre depuis une zone de reservation.
     * @param tasNameDeparture nom de l'aéroport de départ
     * @param resAeroDeparture nom de la zone de reservation de départ
     * @param tasNameArrival nom de l'aéroport d'arrivé
     * @param resAeroArrival nom de la zone de reservation d'arrivé
     */
    @GET("api/{culture}/Poi/WaitingTimeFromResAreo")
    fun getWaitingTimeFromResArea(
            @Path("culture") culture: String,
            @Query("tasNameDeparture") tasNameDeparture: String?,
            @Query("resAeroDeparture") resAeroDeparture: String?,
            @Query("tasNameArrival") tasNameArrival: String?,
            @Query("resAeroArrival") resAeroArrival: String?
    ): Call<WaitingTimeJson>

    /**
     * Récupère un poi par identifiant.
     * @param poiId l'identifiant du poi recherché
     */
    @GET("api/{culture}/Poi/PoiById")
    fun getPoiById(
        @Path("culture") culture: String,
        @Query("poiId") poiId: Long?,
        @Query("expand") expand: Boolean?
    ): Call<SyroNorJson>

    /**
     * Récupère la liste des terminaux d'un aéroport.
     * @param airportId Identifiant de l'aéroport
     */
    @GET("api/{culture}/Poi/Terminals")
    fun getTerminals(
        @Path("culture") culture: String,
        @Query("airportId") airportId: Int?
    ): Call<List<ShoppingTerminalJson>>

    /**
     * Récupère l'ensemble des catégories de services .
     */
    @GET("api/{culture}/Poi/Services/Categories")
    fun getServicesCategories(
        @Path("culture") culture: String
    ): Call<List<PoiCategoryJson>>

    /**
     * Récupère l'ensemble des catégories de poi restauration et boutique .
     */
    @GET("api/{culture}/Poi/ZalriTor/Categories")
    fun getShopCategories(
        @Path("culture") culture: String
    ): Call<List<PoiCategoryJson>>

    /**
     * Recherche les pois par nom.
     * @param searchPOI Nom du POI
     * @param airportId Identifiant de l'aéroport
     * @param terminalIds Identifiant du terminal de l'aéroport
     * @param categoryIds Identifiant de la catégorie
     * @param universeIds Identifiant de l'univers
     * @param isOutdoor Est situé à l'extérieur de l'aéroport
     * @param isPublic Est situé dans une zone publique de l'aéroport
     * @param itemPerPage Nombre d'éléments par pages
     * @param currentPage Numéro de la page courante
     * @param sortId Identifiant du filtre de tri
     */
    @GET("api/{culture}/Poi/SearchPois")
    fun searchPois(
        @Path("culture") culture: String,
        @Query("searchPOI") searchPOI: String?,
        @Query("airportId") airportId: Int?,
        @Query("terminalIds") terminalIds: Int?,
        @Query("categoryIds") categoryIds: String?,
        @Query("universeIds") universeIds: String?,
        @Query("isOutdoor") isOutdoor: Boolean?,
        @Query("isFid") isFid: Boolean?,
        @Query("isPublic") isPublic: Boolean?,
        @Query("itemPerPage") itemPerPage: Int?,
        @Query("currentPage") currentPage: Int?,
        @Query("sortId") sortId: Int?,
        @Query("expand") expand: Boolean?
    ): Call<PagerWrapperJson<SyroNorJson>>

    /**
     * Récupère la liste des poi pour une feuille de route.
     * @param tasNameDeparture nom de l'aéroport de départ
     * @param resAeroDeparture nom de la zone de reservation de départ
     * @param tasNameArrival nom de l'aéroport d'arrivé
     * @param resAeroArrival nom de la zone de reservation d'arrivé
     * @param categoryIds identifiant de la catégorie
     * @param isPublic est situé dans une zone publique
     * @param itemPerPage nombre d'éléments par pages
     * @param currentPage page courante
     */
    @GET("api/{culture}/Poi/PoisForRoadmap")
    fun getPoisForRoadmap(
        @Path("culture") culture: String,
        @Query("tasNameDeparture") tasNameDeparture: String?,
        @Query("resAeroDeparture") resAeroDeparture: String?,
        @Query("tasNameArrival") tasNameArrival: String?,
        @Query("resAeroArrival") resAeroArrival: String?,
        @Query("categoryIds") categoryIds: String?,
        @Query("isPublic") isPublic: Boolean?,
        @Query("isFid") isFid: Boolean?,
        @Query("itemPerPage") itemPerPage: Int?,
        @Query("currentPage") currentPage: Int?,
        @Query("expand") expand: Boolean?
    ): Call<PagerWrapperJson<SyroNorJson>>

    /**
     * Recherche le terminal le plus proche d'une localisation WGS 84.
     * @param latitude WGS84 Latitude
     * @param longitude WGS84 Longitude
     */
    @GET("api/{culture}/Poi/TerminalFromWGS84")
    fun getNearestTerminal(
        @Path("culture") culture: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ): Call<ShoppingTerminalJson>

}
