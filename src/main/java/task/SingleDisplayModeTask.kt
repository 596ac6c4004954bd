package task

/**
 * One display-mode update of a screen, run once where it is posted (when its web page has finished
 * loading). [apply] is the update.
 */
abstract class SingleDisplayModeTask : Runnable {
    abstract fun apply()

    override fun run() = apply()
}
