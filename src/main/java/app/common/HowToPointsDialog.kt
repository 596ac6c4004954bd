package app.common

import android.app.Dialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import di.AppComponent
import app.sheet.ToolbarSheetFragment
import fr.pritadex.myairport.R

/**
 * Tells how to earn loyalty points: opened from the points screen, and posted (as a [Runnable]) by a parking screen
 * once its parking is in the cart. Its toolbar button closes it (MultiScreenClickListener kind 2).
 */
class HowToPointsDialog() : ToolbarSheetFragment(), Runnable {

    private var host: Fragment? = null

    constructor(host: Fragment) : this() {
        this.host = host
    }

    /** Shows the sheet over [host] when it is still on screen. */
    override fun run() {
        host?.takeIf { it.isAdded }?.let { showDialog(it.parentFragmentManager, "ProfilePointsHowToFragment") }
    }

    fun showDialog(manager: FragmentManager, tag: String) = show(manager, tag)

    fun close() = dismiss()

    /**
     * The sheet opens fully expanded, not at peek height.
     */
    override fun isExpandedOnShow() = true

    override fun getLayoutRes() = R.layout.fragment_bottom_sheet_no_fit_system_windows

    override fun inject(appComponent: AppComponent) = Unit

    override fun setupViews() = Unit

    override fun onDialogShown() = Unit

    /**
     * Views come from the dialog rather than a fragment view, since the sheet and toolbar live in
     * the dialog's layout.
     */
    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
        toolbar = dialog.findViewById(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_navigation_button)
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title_text_view)
        // The navigation button is wired only after every toolbar view has been looked up.
        toolbarNavigationButton.setOnClickListener(MultiScreenClickListener(this, 2))
    }
}
