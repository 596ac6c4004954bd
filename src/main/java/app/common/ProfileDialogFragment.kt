package app.common

import android.app.Dialog

import app.di.AppComponent
import app.sheet.ToolbarSheetFragment

class ProfileDialogFragment : ToolbarSheetFragment() {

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
        toolbarNavigationButton.setOnClickListener(DispatchingClickListener(this, 2))
    }
}
