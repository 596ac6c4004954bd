/*
 * Applies view-model updates to the SolveRaFragment's views. It is a one-argument callback whose
 * action fixes both the expected value type and the target: display state for the send button and
 * error dialog, terminal and category selections for their buttons and the message hint, the photo
 * preview, two permission dialogs, and the send button's enabled flag. A value of the wrong type
 * throws ClassCastException, and only actions 1 and 2 accept null.
 */
package app.solvera.ui

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import app.cache.mapping.ButtonStyler
import app.poi.ui.DialogButtonListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialog.ErrorDialog
import fr.pritadex.myairport.app_main.R
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.app_main.sanitary.ui.SolveRaFragment
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import displaymode.LoadingEvent

class SolveRaUiUpdater(private val fragment: SolveRaFragment, private val action: Int) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(action) {
            0 -> {
                val displayMode = value as DisplayMode
                val key = SolveRaFragment.DEFAULT_STATE
                val context = fragment.context
                // Nothing is applied while the fragment is detached, since getString and the
                // colour lookup need a context.
                if (context != null) {
                    if (displayMode is CloseScreenEvent) {
                        ButtonStyler.setButtonState(fragment.sendButton, false)
                        val defaultMessage: Int = R.string.alert_error_message_message
                        // The event must carry a message resource id, because !! throws otherwise.
                        val message = displayMode.messageResId!!
                        val string = fragment.getString(message)
                        ErrorDialog.newInstance(string)
                            .show(fragment.parentFragmentManager, "DefaultErrorDialogFragment")
                    } else if (displayMode is LoadingEvent) {
                        ButtonStyler.setButtonState(
                            fragment.sendButton,
                            true,
                            ContextCompat.getColor(context, 2131035327))
                    } else if (displayMode is ClearErrorEvent) {
                        ButtonStyler.setButtonState(fragment.sendButton, false)
                    } else {
                        ButtonStyler.setButtonState(fragment.sendButton, false)
                    }
                }
            }
            1 -> {
                val shoppingTerminal = value as ShoppingTerminalModel?
                val terminalButton = fragment.dateButton
                // Null restores the default label and style.
                if (shoppingTerminal != null) {
                    terminalButton.text = shoppingTerminal.name
                    ButtonStyler.applySelectedStyle(terminalButton)
                } else {
                    terminalButton.setText(R.string.category)
                    ButtonStyler.applyDefaultStyle(terminalButton)
                }
            }
            2 -> {
                val category = value as SolveRaCategoryModel?
                val categoryButton = fragment.categoryButton
                if (category != null) {
                    categoryButton.text = category.name
                    ButtonStyler.applySelectedStyle(categoryButton)
                } else {
                    categoryButton.setText(R.string.date)
                    ButtonStyler.applyDefaultStyle(categoryButton)
                }

                // With a category hint, the layout's hint stays collapsed and the edit text shows
                // the category's text. Without one, expansion is re-enabled and the edit text hint
                // is cleared.
                if (category?.hint == null) {
                    fragment.messageInputLayout.isExpandedHintEnabled = true
                    fragment.messageEditText.hint = null
                } else {
                    fragment.messageInputLayout.isExpandedHintEnabled = false
                    fragment.messageEditText.hint = category?.hint
                }

            }
            3 -> {
                val bitmap = value as Bitmap
                val photoImageView = fragment.photoPreview
                // The preview becomes visible with the first photo, and the button then reads
                // change_photo.
                photoImageView.visibility = View.VISIBLE
                photoImageView.setImageBitmap(bitmap)
                val photoButton = fragment.photoButton
                photoButton.setText(R.string.change_photo)
                ButtonStyler.applySelectedStyle(photoButton)
            }
            // Actions 4 and 5 both go through showDialog, which branches on action again to choose
            // the buttons.
            4 -> this.showDialog(value as Boolean)
            5 -> this.showDialog(value as Boolean)
            else -> fragment.sendButton.setEnabled(value as Boolean)
        }
    }

    /**
     * Builds a non-cancelable permission dialog on the fragment's activity, so the user must press
     * a button, and shows nothing when the fragment is detached. Action 4 offers allow through
     * DialogButtonListener and action 5 offers the app settings through DialogButtonClickListener
     * action 2. In both, deny finishes the activity through DialogButtonClickListener actions 0
     * and 1.
     */
    private fun showDialog(isPersist: Boolean) {
        when(action) {
            4 -> {
                val appContext = fragment.activity
                if (appContext != null) {
                    val builder = MaterialAlertDialogBuilder(appContext)
                    builder.setTitle( R.string.permission)
                    builder.setPositiveButton(R.string.allow, DialogButtonListener(fragment, appContext, 1))
                    builder.setNegativeButton(R.string.deny, DialogButtonClickListener(appContext, 0))
                    builder.setIcon(android.R.drawable.ic_dialog_info)
                    builder.setCancelable(false)
                    builder.show()
                }
            }
            else -> {
                val appContext = fragment.activity
                if (appContext != null) {
                    val builder = MaterialAlertDialogBuilder(appContext)
                    builder.setTitle( R.string.permission)
                    builder.setPositiveButton(R.string.settings, DialogButtonClickListener(fragment, 2))
                    builder.setNegativeButton(R.string.deny, DialogButtonClickListener(appContext, 1))
                    builder.setIcon(android.R.drawable.ic_dialog_info)
                    builder.setCancelable(false)
                    builder.show()
                }
            }
        }
    }
}
