/*
 * Function object that returns a new BookmarksRoute on each call.
 */
package app.navigation

object HomeRouteFactory : () -> BookmarksRoute {
    override fun invoke() = BookmarksRoute()
}
