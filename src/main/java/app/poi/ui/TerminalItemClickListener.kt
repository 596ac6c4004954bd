/*
 * Handles a tap on a terminal row: the data is cast to ShoppingTerminal, so other data throws
 * ClassCastException, and it is stored as the selected terminal before the picker is dismissed.
 */
package app.poi.ui

import android.view.View
import app.callback.ItemCallback
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

class TerminalItemClickListener(val fragment: PoiTerminalDialogFragment, val airportType: Int) : ItemCallback<Any>() {
    companion object {
        const val cdgType = 0
        const val orlyType = 1
    }

    override fun onItemClick(
        view: View,
        data: Any
    ) {
        val terminal = data as ShoppingTerminal
        when (airportType) {
            cdgType -> {
                // Both airport types act the same way. The value is set before dismiss so that
                // onDismiss can read it and publish it as the result.
                fragment.poiLocationTerminalViewModel.nearestLive.value.setValue(terminal)
                fragment.dismiss()
            }
            else -> {
                fragment.poiLocationTerminalViewModel.nearestLive.value.setValue(terminal)
                fragment.dismiss()
            }
        }
    }
}
