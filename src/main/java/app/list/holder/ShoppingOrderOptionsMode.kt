package app.list.holder

/** Which options the order line's sheet offers: the invoice only, or the invoice and cancelling. */
enum class ShoppingOrderOptionsMode {
    DOWNLOAD,
    DOWNLOAD_OR_CANCEL
}
