package displaymode

import androidx.annotation.StringRes

/** What a screen's [fr.pritadex.myairport.ui.view.DisplayModeContainer] shows. */
sealed class DisplayMode

/** The content is shown, with the data that it shows when there is any. */
data class ClearErrorEvent(val data: Any? = null) : DisplayMode()

/** The loading indicator is shown. */
class LoadingEvent : DisplayMode()

/** The error view is shown, with its message when one is given. */
data class CloseScreenEvent(@StringRes val messageResId: Int? = null) : DisplayMode() {
    /** The message's other name in the screens' observers. */
    val messageRes: Int? get() = messageResId
}

/** The no-data view is shown. */
class BannerInitEvent : DisplayMode()

/** Every view is hidden. */
class ContentEvent : DisplayMode()
