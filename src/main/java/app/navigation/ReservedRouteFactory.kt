/*
 * Supplies a new ReservedRoute built with its default arguments on each call.
 */
package app.navigation

object ReservedRouteFactory :
    () -> ReservedRoute {

    override fun invoke(): ReservedRoute =
        ReservedRoute()
}
