package app.navigation

/**
 * Builds a ProfileLoginRoute with default arguments; FACTORY is the shared instance.
 */
class IntDestinationFactory : () -> ProfileLoginRoute {
    override fun invoke() = ProfileLoginRoute()

    companion object {
        val FACTORY = IntDestinationFactory()
    }
}
