package app.sheet

/**
 * A screen whose views wait for its shared-element enter transition: hidden while it runs, shown
 * once it ends.
 */
interface ImageLoadCallback {
    fun hideViews()
    fun showViews()
}
