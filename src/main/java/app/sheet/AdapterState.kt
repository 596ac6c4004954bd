package app.sheet

import androidx.annotation.DrawableRes

/**
 * What the header button of a screen shows: its icon, or none when [iconRes] is null.
 */
abstract class AdapterState {

    @get:DrawableRes
    abstract val iconRes: Int?
}
