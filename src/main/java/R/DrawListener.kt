package R

/**
 * Asked before each frame while the splash screen is up: true keeps the splash screen on screen,
 * false lets the first frame of the content draw.
 */
fun interface DrawListener {
    fun shouldKeepOnScreen(): Boolean
}
