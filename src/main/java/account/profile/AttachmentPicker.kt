package account.profile

import android.app.Activity
import android.content.Intent
import android.provider.OpenableColumns
import app.form.FormViewModel
import contactsupport.ContactSupportAttachmentModel

/** Adds the file the picker returned to the support form's attachments, with its display name when the provider has one. */
class AttachmentPicker(private val activity: Activity, private val viewModel: FormViewModel) {

    fun processFileSelection(data: Intent?) {
        val uri = data?.data ?: return
        val name = activity.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
        viewModel.pickedFiles.setValue(viewModel.pickedFiles.value.orEmpty() + ContactSupportAttachmentModel(uri, name))
    }
}
