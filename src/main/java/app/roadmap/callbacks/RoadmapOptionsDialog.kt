/*
 * Bottom sheet offering roadmap actions, in which each row gets a DialogClickListener with its own
 * code. A chosen mode is reported to the parent fragment manager when the sheet closes, and
 * closing without a choice sends no result.
 */
package app.roadmap.callbacks

import fr.pritadex.myairport.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import di.AppComponent
import app.sheet.ToolbarSheetFragment

class RoadmapOptionsDialog : ToolbarSheetFragment() {
    /**
     * DialogClickListener sets this before dismissing. It stays null after the navigation button
     * or the delete row.
     */
    var selectedMode: RoadmapOptionsMode? = null

    override fun onDismiss(dialog: DialogInterface) {
        selectedMode?.let {
            val bundle = Bundle()
            bundle.putSerializable("roadmap_options_mode", it)
            // The result is posted before super.onDismiss, with the mode stored as a Serializable
            // under "roadmap_options_mode".
            parentFragmentManager.setFragmentResult(
                "key_home_roadmap_options",
                bundle)
        }

        super.onDismiss(dialog)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_roadmap_options_layout
    }

    override fun bindViews(dialog: Dialog) {
        // Every lookup is non-null asserted, so a layout lacking any of these ids throws here.
        bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
        toolbar = dialog.findViewById(R.id.toolbar)!!
        toolbarNavigationButton = dialog.findViewById(R.id.toolbar_navigation_button)!!
        toolbarTitleTextView = dialog.findViewById(R.id.toolbar_title_text_view)!!
        toolbarNavigationButton.setOnClickListener(DialogClickListener(this, 0))
        dialog.findViewById<View>(R.id.add_container)!!.setOnClickListener(DialogClickListener(this, 1))
        dialog.findViewById<View>(R.id.share_container)!!.setOnClickListener(DialogClickListener(this, 2))
        dialog.findViewById<View>(R.id.delete_container)!!.setOnClickListener(DialogClickListener(this, 3))
    }

    override fun setupViews() {

    }

    override fun inject(component: AppComponent) {

    }

    override fun onDialogShown() {

    }
}
