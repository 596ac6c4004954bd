package listeners

import R.DrawListener

/**
 * The condition SplashScreenHelper starts with: the splash screen is never held, so the content
 * draws at its first frame. [kind] is the helper variant that built it.
 */
class DefaultDrawListener(val kind: Int) : DrawListener {
    override fun shouldKeepOnScreen(): Boolean = false
}
