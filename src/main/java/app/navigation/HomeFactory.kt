/*
 * Creates a fresh home route with no query parameters, under home_navigation and
 * home_navigation_home.
 */
package app.navigation

object HomeFactory : () -> TypedAccountRoute {
    override fun invoke(): TypedAccountRoute =
        TypedAccountRoute(
            NavigationRoute.HOME.route,
            null,
            "home_navigation",
            "home_navigation_home",
            16
        )
}
