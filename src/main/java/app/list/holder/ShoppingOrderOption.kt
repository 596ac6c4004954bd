package app.list.holder

/** The option picked in an order line's options sheet. */
enum class ShoppingOrderOption {
    DOWNLOAD,
    REMOVE
}
