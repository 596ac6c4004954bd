/*
 * Observes start-up data, with kind choosing the input. Kind 0 passes a Boolean on as data
 * readiness; any other kind expects a LoadingState and reacts only to the geolocation state.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.booking.ui.ScreenTitleContent
import fr.pritadex.myairport.app_main.common.ui.StartActivity
import loading.LoadingGeolocation
import loading.LoadingState

class StartActivityHandler(private val activity: StartActivity, private val kind: Int) : Observer<Any?>
{
    override fun onChanged(o: Any?) {
        if (kind == 0)
        {
            // A null or non-Boolean value makes this cast throw.
            activity.setDataReady(o as Boolean)
        }
        else
        {
            val state = o as LoadingState

            // Keep the splash screen up while this state is shown
            if (state is LoadingGeolocation) {
                activity.splash.setKeepOnScreenCondition(ScreenTitleContent(2))
            }
        }
    }
}
