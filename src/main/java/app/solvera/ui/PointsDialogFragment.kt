package app.solvera.ui

import fr.pritadex.myairport.R
import android.app.Dialog
import androidx.appcompat.widget.Toolbar
import di.AppComponent
import app.sheet.ToolbarSheetFragment
import com.google.android.material.button.MaterialButton

class PointsDialogFragment : ToolbarSheetFragment() {

    override fun getLayoutRes() = R.layout.view_sanitation_report_points_container

    /**
     * Nothing is taken from the component.
     */
    override fun inject(appComponent: AppComponent) {}

    override fun setupViews() {}

    /**
     * Fills the inherited toolbar fields from the dialog before wiring clicks, because the confirm
     * listener is attached through toolbarNavigationButton.
     */
    override fun bindViews(dialog: Dialog) {
        bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)
        toolbar = dialog.findViewById<Toolbar>(R.id.toolbar)
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_confirm)
        toolbarTitleTextView = dialog.findViewById(R.id.app_name)

        // All three buttons share one listener type bound to this fragment and differ only by
        // index: 0 for the confirm button, 1 for the group dropdown, 2 for the category dropdown.
        toolbarNavigationButton.setOnClickListener(GroupCategoryClickListener(this, DEFAULT_INDEX))
        dialog.findViewById<MaterialButton>(R.id.toolbar_content_dropdown_group)
            .setOnClickListener(GroupCategoryClickListener(this, 1))
        dialog.findViewById<MaterialButton>(R.id.toolbar_content_dropdown_category)
            .setOnClickListener(GroupCategoryClickListener(this, 2))
    }

    override fun onDialogShown() {

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
