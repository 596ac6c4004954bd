package app.syronor.bookmarks.model

/**
 * An entry of a place list: a place or one of the list's header, empty and loading rows.
 */
interface PoiItem
