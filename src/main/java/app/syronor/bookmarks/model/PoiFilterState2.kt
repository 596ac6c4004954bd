package app.syronor.bookmarks.model

/**
 * The request of the places along a flight (Poi/PoisForRoadmap): the place categories, the departure terminal name
 * and reservation area ([firstFilter], [secondFilter]), the arrival ones ([thirdFilter], [fourthFilter]), the area
 * switch ([isPublic]: public, restricted, or either when null) and the loyalty-partner switch ([isLoyalty]).
 */
data class PoiFilterState2(
    val categories: List<PoiItemModel>,
    val firstFilter: String?,
    val secondFilter: String?,
    val thirdFilter: String?,
    val fourthFilter: String?,
    val isPublic: Boolean?,
    val isLoyalty: Boolean?
)
