package loading

/** What the start screen is waiting for while the splash is shown. */
sealed class LoadingState

/** The device position is being looked up. */
object LoadingGeolocation : LoadingState()
