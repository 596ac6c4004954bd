/*
 * Supplies a new LoyaltyCardRoute built with its default arguments on each call.
 */
package app.navigation

object DefaultRouteFactory :
    () -> LoyaltyCardRoute {

    override fun invoke(): LoyaltyCardRoute =
        LoyaltyCardRoute()
}
