/*
 * Runs a deferred scroll that, by kind, either smooth-scrolls a WheelView to an item or jumps a
 * ServiceFragment's list to a position. The target must match the kind, or the cast throws.
 */
package app.ui.callbacks

import fr.pritadex.myairport.app_main.common.ui.WheelView
import fr.pritadex.myairport.app_main.service.ui.ServiceFragment

class ScrollRunnable(private val position: Int, private val kind: Int, private val target: Any) : Runnable
{
    override fun run() {
        if (kind == 0)
        {
            val view = target as WheelView
            // Position times item height gives the pixel offset: position 3 with height 40 scrolls
            // to y 120.
            view.smoothScrollTo(0, position * view.itemHeight)
        }
        else
        {
            val fragment = target as ServiceFragment
            fragment.recyclerView.scrollToPosition(position)
        }
    }
}
