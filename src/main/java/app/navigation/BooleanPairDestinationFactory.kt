/*
 * Produces a new ProfileCreateAccountRoute built with no arguments on each call; FACTORY shares
 * one instance.
 */
package app.navigation

class BooleanPairDestinationFactory : () -> ProfileCreateAccountRoute {
    override fun invoke() = ProfileCreateAccountRoute()

    companion object {
        val FACTORY = BooleanPairDestinationFactory()
    }
}
