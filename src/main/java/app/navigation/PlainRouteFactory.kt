/*
 * Supplies a new PlainRoute built with its default arguments on each call.
 */
package app.navigation

object PlainRouteFactory :
    () -> PlainRoute {

    override fun invoke(): PlainRoute =
        PlainRoute()
}
