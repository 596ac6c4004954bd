package app.navigation

/**
 * The roadmaps list; refreshRoadmaps, when true, asks it to reload the roadmaps.
 */
class BooleanEvent(refreshRoadmaps: Boolean? = null) : ActivityDestination(
    "roadmaps",
    listOf(QueryParam("refreshRoadmaps", refreshRoadmaps, ArgumentType.BOOLEAN)),
    "fr.pritadex.myairport.app_main.roadmap.ui.RoadmapsActivity"
)
