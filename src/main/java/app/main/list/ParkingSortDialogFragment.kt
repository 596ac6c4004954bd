/*
 * Bottom sheet for choosing how parking results are sorted. The initial mode comes from the
 * arguments in setupViews, and bindViews checks the matching toggle button. SortModeChangeListener
 * variant 0 stores each new choice in sortMode and dismisses the sheet, and onDismiss then
 * publishes sortMode as a fragment result. Restoring the check depends on setupViews having filled
 * sortMode before bindViews runs.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import app.booking.ui.BundleExtras
import app.booking.ui.ClickDispatcher
import di.AppComponent
import app.parking.ParkingFilter
import app.sheet.ToolbarSheetFragment
import app.widget.ButtonCheckedListener
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * Sheet for choosing the sort order of parking results; the chosen mode is sent back
 * under "key_parking_sort" when the sheet is dismissed.
 */
class ParkingSortDialogFragment : ToolbarSheetFragment() {

    /**
     * Null until the arguments or a selection provide a mode; while it is null, nothing is checked
     * and nothing is sent on dismiss.
     */
    var sortMode: ParkingFilter? = null

    val selectionListener: ButtonCheckedListener = SortModeChangeListener(this, 0)

    override fun getLayoutRes(): Int = R.layout.main_booking_parking_sort_fragment

    override fun inject(appComponent: AppComponent) {
        // no-op
    }

    override fun setupViews() {
        val args = arguments
        var mode: ParkingFilter? = null
        if (args != null) {
            // Above API 33 the BundleExtras helper reads the mode; otherwise the older untyped
            // getSerializable with a safe cast is used. A missing key or another type leaves the
            // mode null.
            mode = if (Build.VERSION.SDK_INT > 33) {
                BundleExtras.getParkingSortMode(args) as ParkingFilter?
            } else {
                val serializable = args.getSerializable("parking_sort_mode")
                serializable as? ParkingFilter
            }
        }
        this.sortMode = mode
    }

    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.main_toolbar_layout)
        toolbarNavigationButton = dialog.findViewById(R.id.main_toolbar_navigation_button)
        toolbarTitleTextView = dialog.findViewById(R.id.main_toolbar_title_text_view)

        toolbarNavigationButton.setOnClickListener(ClickDispatcher(this, 2))

        val sortOptions = dialog.findViewById<MaterialButtonToggleGroup>(R.id.main_booking_parking_sort_options)
        // detached while the current mode is checked, so restoring it is not reported as a new choice
        sortOptions.removeOnButtonCheckedListener(selectionListener)

        sortMode?.let { mode ->
            val targetId = when (mode) {
                // Each ParkingFilter value maps to one button, so a new value needs a branch here
                // and in SortModeChangeListener.
                ParkingFilter.BY_PRICE_ASC  -> R.id.option_price_ascending
                ParkingFilter.BY_PRICE_DESC -> R.id.option_price_descending
                ParkingFilter.BY_DISTANCE   -> R.id.option_distance
            }
            sortOptions.check(targetId)
        }

        sortOptions.addOnButtonCheckedListener(selectionListener)
    }

    /** A new choice closes the sheet, which sends it. */
    fun refreshSortMode() = dismiss()

    override fun onDialogShown() {
        // no-op
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Dismissing without a change still sends the initial mode, and the result is set before
        // the base dismissal runs.
        sortMode?.let { mode ->
            val result = Bundle()
            result.putSerializable("parking_sort_mode", mode)
            parentFragmentManager.setFragmentResult("key_parking_sort", result)
        }
        super.onDismiss(dialog)
    }
}
