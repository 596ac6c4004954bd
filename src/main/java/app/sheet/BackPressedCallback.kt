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
        handler()
    }
}
