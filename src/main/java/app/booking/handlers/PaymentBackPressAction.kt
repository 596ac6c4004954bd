package app.booking.handlers

/**
 * Back press on the payment web page: does nothing, so the payment under way is not left half done (the page's own
 * close button leaves it).
 */
object PaymentBackPressAction : () -> Unit {
    override fun invoke() {}
}
