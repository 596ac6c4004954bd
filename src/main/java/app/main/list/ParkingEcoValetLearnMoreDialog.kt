package app.main.list

import fr.pritadex.myairport.R

import android.app.Dialog
import app.booking.ui.ClickDispatcher
import di.AppComponent
import app.sheet.ToolbarSheetFragment

/**
 * Bottom sheet opened from the eco-valet screen. It is shown fully expanded.
 */
class ParkingEcoValetLearnMoreDialog : ToolbarSheetFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getLayoutRes(): Int =
        R.layout.bottom_sheet_fragment_parking_eco_valet_learn_more

    override fun isExpandedOnShow(): Boolean =
        true

    /**
     * Views are looked up on the dialog, so this must run after the layout is inflated. The
     * navigation button goes through ClickDispatcher with mode 5.
     */
    override fun bindViews(dialog: Dialog) {
        with(dialog) {
            bottomSheet = findViewById(R.id.bottomSheet)
            toolbar = findViewById(R.id.toolbar)
            toolbarNavigationButton = findViewById(R.id.toolbarNavigationButton)
            toolbarTitleTextView = findViewById(R.id.toolbarTitleTextView)
        }
        toolbarNavigationButton.setOnClickListener(
            ClickDispatcher(
                this,
                5
            )
        )
    }

    override fun setupViews() {}

    override fun onDialogShown() {}

    /**
     * This sheet needs no injected dependencies.
     */
    override fun inject(component: AppComponent) {
    }
}
