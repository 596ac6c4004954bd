/*
 * Shows a bottom sheet with four toggle buttons for sorting parking ratings by rating or by date,
 * ascending or descending. setupViews reads the starting mode from the arguments, and bindViews
 * checks the matching button before it attaches the change listener. Picking a different mode
 * stores it and dismisses the sheet. onDismiss then posts the stored mode to the parent fragment
 * manager under "key_rating_sort", inside a bundle keyed "rating_sort_mode". Picking the mode
 * already shown leaves the sheet open.
 */
package app.main.list

import fr.pritadex.myairport.R

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import app.booking.ui.ParkingRatingSortModeBundleExtras
import di.AppComponent
import app.sheet.ToolbarSheetFragment
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.pritadex.myairport.core.domain.model.booking.ParkingRatingSortMode

class ParkingRatingSortDialog : ToolbarSheetFragment() {

    /*
     *****************************************************************************************************************
     * ATTRIBUTES
     *****************************************************************************************************************
     */

    var sortMode: ParkingRatingSortMode? = null

    /*
     *****************************************************************************************************************
     * LISTENERS
     *****************************************************************************************************************
     */

    private val groupCheckListener = SortModeChangeListener(this)

    /*
     *****************************************************************************************************************
     * INHERITANCE METHODS
     *****************************************************************************************************************
     */

    override fun getLayoutRes() = R.layout.fragment_parking_sort_rating

    /**
     * This sheet gets nothing from the app component.
     */
    override fun inject(appComponent: AppComponent) {}

    /**
     * Initialize member variables.
     */
    override fun setupViews() {
        // Init member variables
        sortMode = arguments?.run {
            // Deprecation disabled: need to distinguish sdk before t and after t
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                // Above TIRAMISU the mode is read through ParkingRatingSortModeBundleExtras, and
                // the cast throws if the value is of another type. At or below TIRAMISU, a missing
                // or mistyped value gives null.
                ParkingRatingSortModeBundleExtras.getRatingSortMode(this) as ParkingRatingSortMode?
            else
                getSerializable("rating_sort_mode") as? ParkingRatingSortMode
        }
    }

    /**
     * Bind view fields to the dialog.
     * @param dialog The dialog used to extract the fields from.
     */
    override fun bindViews(dialog: Dialog) {
        // Bind view fields
        bottomSheet = dialog.findViewById(R.id.bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_navigation_button)
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title_text_view)

        // Set listeners
        toolbarNavigationButton?.setOnClickListener { dismiss() }
        dialog.findViewById<MaterialButtonToggleGroup>(R.id.toggleButtonGroup).run {

            // The listener is removed before it is added again, so it stays registered once if
            // bindViews runs again. The programmatic check below also runs without it.
            removeOnButtonCheckedListener(groupCheckListener)

            // Check sort mode
            sortMode?.apply {
                // The when covers all four modes exhaustively, so a new mode must be mapped here
                // and in SortModeChangeListener.
                val id = when (this) {
                    ParkingRatingSortMode.RATING_ASC -> R.id.rating_asc_button
                    ParkingRatingSortMode.RATING_DESC -> R.id.rating_desc_button
                    ParkingRatingSortMode.DATE_ASC -> R.id.date_asc_button
                    ParkingRatingSortMode.DATE_DESC -> R.id.date_desc_button
                }
                check(id)
            }

            // Set listeners
            addOnButtonCheckedListener(groupCheckListener)
        }
    }

    /** A new choice closes the sheet, which sends it. */
    fun refreshSortMode() = dismiss()

    override fun onDialogShown() {
        // Nothing to do
    }

    /**
     * This runs on every dismissal, including the navigation button. A result is sent only when
     * sortMode is not null, so with no starting mode and no choice the parent gets nothing.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // Send result
        sortMode?.also {
            val bundle = Bundle()
            bundle.putSerializable("rating_sort_mode", it)
            // The parent must listen on "key_rating_sort" and read "rating_sort_mode" from the
            // bundle.
            parentFragmentManager.setFragmentResult("key_rating_sort", bundle)
        }

        // Call super after sending the result
        super.onDismiss(dialog)
    }

    /*
     *****************************************************************************************************************
     * INNER CLASSES
     *****************************************************************************************************************
     */

    private class SortModeChangeListener(
        private val dialog: ParkingRatingSortDialog
    ) : MaterialButtonToggleGroup.OnButtonCheckedListener {
        /**
         * Maps the checked button to a mode and closes the sheet when the mode changes.
         */
        override fun onButtonChecked(group: MaterialButtonToggleGroup, checkedId: Int, isChecked: Boolean) {
            // Check need
            if (!isChecked)
                // Uncheck events are ignored, so only the newly checked button counts.
                return

            // Init
            val oldMode = dialog.sortMode

            // An id outside the four buttons throws a plain Exception.
            val mode = when (checkedId) {
                R.id.date_asc_button -> ParkingRatingSortMode.DATE_ASC
                R.id.date_desc_button -> ParkingRatingSortMode.DATE_DESC
                R.id.rating_asc_button -> ParkingRatingSortMode.RATING_ASC
                R.id.rating_desc_button -> ParkingRatingSortMode.RATING_DESC
                else -> throw Exception()
            }

            // The new mode is stored before dismiss() so that onDismiss sends it. Tapping the
            // current mode again changes nothing.
            if (mode != oldMode) {
                dialog.sortMode = mode
                dialog.dismiss()
            }
        }
    }
}
