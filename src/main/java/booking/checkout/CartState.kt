package booking.checkout

/**
 * Steps of the shopping cart flow. The cart activity navigates by each value's position
 * (CartEventHandler), so the order matters.
 */
/** The cart handlers' name for the steps. */
typealias CartEvent = CartState

enum class CartState {
    INIT_TO_EMPTY,
    INIT_TO_CART,
    CART_TO_EMPTY,
    CART_TO_EXPIRED,
    LOGIN,
    PAYMENT_WEB_TO_CONFIRMATION,
    CART_TO_SUMMARY,
    SUMMARY_TO_CONFIRMATION,
    SUMMARY_TO_EMPTY,
    SUMMARY_TO_EXPIRED,
    PUSHED_PRODUCT_DETAILS,
    PAYMENT_WEB_TO_EMPTY,
    PAYMENT_WEB_TO_EXPIRED,
    SUMMARY_TO_PAYMENT_WEB,
    CONFIRMATION_TO_ORDERS,
    SUMMARY_TO_CART,
}
