package app.navigation

/**
 * Places along a roadmap's flight (RoadmapPoiActivity): the category ids of the flow and the flight's two ends, as the
 * roadmap POI routes pass them to DeepLinkLauncher.
 */
class BookingRoute(
    flowId: List<Int>,
    tasNameDeparture: String?,
    resAeroDeparture: String?,
    tasNameArrival: String?,
    resAeroArrival: String?,
    isPublic: Boolean?,
    isLoyalty: Boolean?,
) : ActivityDestination(
    "roadmap_poi",
    listOf(
        QueryParam("categoryIds", ArrayList(flowId), ArgumentType.INT_ARRAY),
        QueryParam("tasNameDeparture", tasNameDeparture, ArgumentType.STRING),
        QueryParam("resAeroDeparture", resAeroDeparture, ArgumentType.STRING),
        QueryParam("tasNameArrival", tasNameArrival, ArgumentType.STRING),
        QueryParam("resAeroArrival", resAeroArrival, ArgumentType.STRING),
        QueryParam("isPublic", isPublic, ArgumentType.BOOLEAN),
        QueryParam("isLoyalty", isLoyalty, ArgumentType.BOOLEAN),
    ),
    "fr.pritadex.myairport.app_main.poi.ui.RoadmapPoiActivity"
)
