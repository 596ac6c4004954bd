/*
 * Shows one error message in a bottom sheet with a toolbar. newInstance stores the message in the
 * arguments, the base class's onCreate calls readArguments to copy it into a field, and once the
 * dialog is shown bindViews puts the message in the text view and makes the toolbar button close
 * the sheet.
 */
package app.sheet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import fr.pritadex.myairport.R
import di.AppComponent

class ErrorSheetFragment : ToolbarSheetFragment() {

    /**
     * Stays null when the arguments lack the message key, and the text view then shows no text.
     */
    var pointConversionErrorMessage: String? = null

    override fun getLayoutRes(): Int = R.layout.fragment_point_conversion_error

    override fun inject(appComponent: AppComponent) {
    }

    override fun readArguments(args: Bundle?) {
        args?.run {
            getString(KEY_POINT_CONVERSION_ERROR_MESSAGE)?.let {
                pointConversionErrorMessage = it
            }
        }
    }

    override fun setupViews() {
    }

    override fun bindViews(dialog: Dialog) {
        // These assignments fill the base class's lateinit views, which SheetShowListener and
        // styleToolbarTitle read right after this method returns, so they must happen here.
        bottomSheet = dialog.requireViewById(R.id.design_bottom_sheet)
        toolbar = dialog.requireViewById(2131296791)
        toolbarNavigationButton = dialog.requireViewById(R.id.screen_top_back)
        toolbarTitleTextView = dialog.requireViewById(R.id.screen_title)

        toolbarNavigationButton.setOnClickListener {
            dismiss()
        }

        dialog.requireViewById<AppCompatTextView>(R.id.point_conversion_error_message_textview).run {
            text = pointConversionErrorMessage

            // Posted so the scroll reset runs after the view has handled the new text, leaving the
            // message shown from its top.
            post {
                scrollTo(0, 0)
                scrollY = 0
            }
        }
    }

    override fun onDialogShown() {

    }

    companion object {
        private const val KEY_POINT_CONVERSION_ERROR_MESSAGE = "point_conversion_error_message"

        /** The sheet showing [message]. */
        fun newInstance(message: String) = ErrorSheetFragment().apply { arguments = Bundle().apply { putString(KEY_POINT_CONVERSION_ERROR_MESSAGE, message) } }
    }
}
