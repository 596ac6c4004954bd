// The kind that R8 merged into DeferredViewAction's run(): a time picker's AM/PM runnable (RadialPickerLayout and its
// AmPmCirclesView exist nowhere, and no screen shows a time picker). Out of the build (build-excludes.txt).
package app.booking.parking

import fr.pritadex.myairport.timepicker.RadialPickerLayout

class DeferredViewActionLibraryCopies(private val target: Any) : Runnable {
    override fun run() {
        when {
            else -> {
                // Any unlisted action is treated as the radial picker. Its AM/PM circles are
                // redrawn with the current pressed state.
                val layout = target as RadialPickerLayout
                val amOrPmPressed = layout.amOrPmPressed
                val circlesView = layout.amPmCirclesView
                circlesView.setAmOrPmPressed(amOrPmPressed)
                circlesView.invalidate()
            }
        }
    }
}
