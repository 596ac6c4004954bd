package app.sheet

import androidx.activity.OnBackPressedCallback

/**
 * Runs the screen's back handler; owner is 0 for an activity and 1 for a fragment.
 */
class BackPressedCallback(
    val handler: () -> Unit,
    enabled: Boolean,
    val owner: Int
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        // An activity's handler may hand the back press on to the dispatcher (MainActivity's is
        // onBackPressed): the callback is off meanwhile, so that the next one takes it.
        if (owner == 0) isEnabled = false
        handler()
        if (owner == 0) isEnabled = true
    }
}
