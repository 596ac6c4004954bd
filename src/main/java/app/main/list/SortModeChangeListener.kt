/*
 * Turns a checked toggle option into a sort mode for the sheet that owns it. Owner and variant
 * must agree, since each branch casts owner to the matching dialog type and a mismatch throws
 * ClassCastException.
 */
package app.main.list

import fr.pritadex.myairport.R

import app.parking.ParkingFilter
import app.sheet.ToolbarSheetFragment
import app.widget.ButtonCheckedListener
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode

/**
 * Maps the checked option of a sort dialog to its sort mode and hands it to the dialog.
 * Variant 0 serves [ParkingSortDialogFragment], any other variant [ParkingRatingSortDialog].
 * Unknown option ids are ignored.
 */
class SortModeChangeListener(
    val owner: ToolbarSheetFragment,
    private val variant: Int
) : ButtonCheckedListener {

    override fun onSortOptionChecked(optionId: Int, checked: Boolean) {
        when (variant) {
            0 -> {
                val fragment = owner as ParkingSortDialogFragment
                // Unchecked events are ignored, so when the toggle group moves the selection only
                // the newly checked option acts.
                if (checked) {
                    val mode = when (optionId) {
                        R.id.option_distance         -> ParkingFilter.BY_DISTANCE
                        R.id.option_price_ascending  -> ParkingFilter.BY_PRICE_ASC
                        R.id.option_price_descending -> ParkingFilter.BY_PRICE_DESC
                        else -> null
                    }
                    // sortMode is assigned before refreshSortMode dismisses the sheet, so
                    // onDismiss sends the new choice rather than the old one.
                    mode?.let {
                        fragment.sortMode = it
                        fragment.refreshSortMode()
                    }
                }
            }
            else -> {
                val fragment = owner as ParkingRatingSortDialog
                if (checked) {
                    val mode = when (optionId) {
                        R.id.option_date_ascending -> ParkingRatingSortMode.DATE_ASC
                        R.id.option_date_descending -> ParkingRatingSortMode.DATE_DESC
                        R.id.option_rating_ascending -> ParkingRatingSortMode.RATING_ASC
                        R.id.option_rating_descending -> ParkingRatingSortMode.RATING_DESC
                        else -> null
                    }
                    // Same order here: the mode is stored on the dialog before refreshSortMode is
                    // called.
                    mode?.let {
                        fragment.sortMode = it
                        fragment.refreshSortMode()
                    }
                }
            }
        }
    }
}
