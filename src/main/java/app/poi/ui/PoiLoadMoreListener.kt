package app.poi.ui

/**
 * The screen that loads the next page when a list's loading row is bound: mode 0 is a
 * [PoiFragment], any other mode a RoadmapPoiResultsFragment.
 */
class PoiLoadMoreListener(val fragment: Any, val mode: Int)
