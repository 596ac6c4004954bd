/*
 * Pairs an attachment's content URI with its optional file name.
 */
package contactsupport

import android.net.Uri

data class ContactSupportAttachmentModel(
    val fileUri: Uri,
    val fileName: String?,
)
