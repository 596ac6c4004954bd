/*
 * Settles a WheelView by scrolling relative to its saved scroll position and updating the selected
 * index, moving one extra item when kind is 0.
 */
package app.ui.callbacks

import fr.pritadex.myairport.app_main.common.ui.WheelView

class WheelScrollRunnable(
    private val wheelView: WheelView,
    private val delta: Int,
    private val index: Int,
    private val kind: Int
) : Runnable {

    @Override
    override fun run() {
        if (kind == 0) {
            // Example: savedScrollY 200, delta 30 and itemHeight 40 give y 210, and index 2 with
            // offset 1 gives selection 4.
            wheelView.smoothScrollTo(0, wheelView.savedScrollY - delta + wheelView.itemHeight)
            wheelView.selectedPosition = index + wheelView.offset + 1
        } else {
            wheelView.smoothScrollTo(0, wheelView.savedScrollY - delta)
            wheelView.selectedPosition = index + wheelView.offset
        }
    }
}
