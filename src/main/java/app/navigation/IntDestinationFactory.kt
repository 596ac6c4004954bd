/*
 * Produces a new ProfileLoginRoute built with 0 on each call; FACTORY shares one instance.
 */
package app.navigation

class IntDestinationFactory : () -> ProfileLoginRoute {
    override fun invoke() = ProfileLoginRoute(0)

    companion object {
        val FACTORY = IntDestinationFactory()
    }
}
