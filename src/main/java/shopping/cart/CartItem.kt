package shopping.cart

/**
 * A row of the shopping cart lists (cart and summary screens).
 */
interface CartItem
