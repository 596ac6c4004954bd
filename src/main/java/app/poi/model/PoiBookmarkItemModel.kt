package app.poi.model

/** A row of the bookmarked places list: a place, or the header of its category. */
interface PoiBookmarkItemModel
