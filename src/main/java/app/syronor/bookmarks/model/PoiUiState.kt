package app.syronor.bookmarks.model

/** Which kind of place list a screen shows: shops and restaurants, or services. */
enum class PoiUiState {
    SHOPS,
    SERVICES
}
