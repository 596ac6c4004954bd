/*
 * Produces a new ProfileHomeRoute built with no arguments on each call.
 */
package app.navigation

object PlainDestinationFactory : () -> ProfileHomeRoute {
    override fun invoke() = ProfileHomeRoute()
}
