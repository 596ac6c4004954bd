/*
 * Result of confirming a cart: an optional order id, a success flag and an amount.
 */
package shopping.cart

data class ShoppingCartConfirmationModel(
        val orderId : String?,
        val success : Boolean,
        val amount: Float,
)
