/*
 * Acts as an observer function for OrdersCurrentFragment, where the kind code decides how each
 * emitted value is cast and used. Kinds 0 and 2 handle display modes, kind 1 pushes order lines to
 * the adapter, and any other kind loads a banner's image into the fragment's icon. Kind 2 filters
 * display modes through updateDisplayMode before they reach the container.
 */
package app.list.holder

import app.banner2.BannerModel
import app.ui.DialogHelper
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent
import fr.pritadex.myairport.core.domain.model.booking.BookingOrderLine

class FragmentObserver(val fragment: OrdersCurrentFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> this.updateDisplayMode(param as DisplayMode)
            1 -> {
                // The list cast is unchecked because of type erasure, so element types are only
                // checked when the items are read; a null param fails the cast.
                val item = param as List<BookingOrderLine>
                fragment.adapter.submitItems(item, true)
            }

            2 -> this.updateDisplayMode(param as DisplayMode)
            else -> {
                val banner = param as BannerModel
                // The fragment's single image loader is reused, so every field is set before
                // load() to replace the previous banner's settings.
                val handler = fragment.imageLoader
                handler.imageUrl = banner.imageUrl
                handler.imageView = fragment.icon
                handler.showPlaceholder = true
                handler.skipCache = true
                handler.load()
            }
        }
    }

    /**
     * Kind 0 forwards every mode unchanged. Any other kind shows a confirm dialog for
     * BannerInitEvent or CloseScreenEvent, forwards only LoadingEvent and ClearErrorEvent, and
     * drops all other modes.
     */
    fun updateDisplayMode(displayMode: DisplayMode) {
        when (kind) {
            0 -> fragment.displayModeContainer.setDisplayMode(displayMode)

            else -> {
                when {
                    displayMode is BannerInitEvent || displayMode is CloseScreenEvent -> {
                        // Without a context the dialog is skipped.
                        val context = fragment.context ?: return
                        DialogHelper.showConfirmDialog(context, 0, 2131821321, onConfirm = null)
                    }

                    displayMode is LoadingEvent || displayMode is ClearErrorEvent ->
                        fragment.displayModeContainer.setDisplayMode(displayMode)

                    else -> {}
                }
            }
        }
    }
}
