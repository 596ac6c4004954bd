package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The default error dialog: the message and an OK button. */
class ErrorDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(arguments?.getString(KEY_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    /** Shows the dialog under [tag], as the conversion screens' observers call it. */
    fun showDialog(manager: androidx.fragment.app.FragmentManager, tag: String) = show(manager, tag)

    companion object {
        private const val KEY_MESSAGE = "message"

        fun newInstance(message: String?) = ErrorDialog().apply {
            arguments = Bundle().apply { putString(KEY_MESSAGE, message) }
        }
    }
}
