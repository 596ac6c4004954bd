package app.syronor.bookmarks.model

/** The placeholder row at the end of a places list while its next page loads. */
class LoadingItem : PoiItem
