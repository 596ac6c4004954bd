/*
 * Requests an order's content by invoice number, decodes it from Base64 into a PDF file in the
 * app-specific external downloads directory, and then shows a dialog on the main thread whose
 * action opens that file in a PDF viewer. The file is shared through FileProvider with the
 * authority packageName + ".fileprovider". FileProvider can only build a URI under an authority
 * the app has declared.
 */
package app.invoice

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import androidx.core.content.FileProvider
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import app.booking2.BookingOrderSource
import app.logging.AppLogger
import app.ui.DialogHelper
import app.text.StringUtils
import fr.pritadex.myairport.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

class InvoiceSaver(private val invoiceRepository: BookingOrderSource) {

    suspend fun saveInvoice(context: Context, invoiceNumber: String): Result2<Boolean> {
        // Only the Success branch builds a file. ErrorSignal keeps its error and EmptyResult is
        // rebuilt, both with null as the second argument.
        return when (val orderResult = invoiceRepository.requestOrder(invoiceNumber)) {
            is ErrorSignal -> ErrorSignal(orderResult.error, null)
            is EmptyResult -> EmptyResult(null)
            is Success -> {
                val fileContent = orderResult.data
                // Null or empty content skips file creation, so cacheFile is null and the method
                // returns an ErrorSignal below.
                val cacheFile = if (!StringUtils.isNullOrEmpty(fileContent)) {
                    val downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    // createTempFile inserts a unique random part between the prefix and ".pdf"
                    // and creates an empty file. Each save therefore produces a new file instead
                    // of overwriting an earlier invoice.
                    val outputFile = File.createTempFile("invoice_$invoiceNumber", ".pdf", downloadDir)
                    if (outputFile.exists()) {
                        // The freshly created empty file is removed here. FileOutputStream below
                        // creates it again under the same unique name and writes the decoded bytes
                        // into it.
                        outputFile.delete()
                    }
                    val bytes = Base64.decode(fileContent, Base64.DEFAULT)
                    try {
                        // use closes the stream even when write throws. Any write failure is
                        // logged and turns the file into null, which leads to the ErrorSignal.
                        FileOutputStream(outputFile).use { stream ->
                            stream.write(bytes)
                        }
                        outputFile
                    } catch (e: Exception) {
                        AppLogger.d(e)
                        null
                    }
                } else {
                    null
                }

                if (cacheFile == null) {
                    ErrorSignal(Exception("invoice could not be saved to cache"), null)
                } else {
                    // The dialog has to be shown on the main thread. withContext switches there
                    // and resumes on the caller's dispatcher afterwards.
                    withContext(Dispatchers.Main) {
                        DialogHelper.showMessageDialog(context, 0, R.string.popupTitleInvoiceSaved,
                            {
                                Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(
                                        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", cacheFile),
                                        "application/pdf")
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    .let { intent ->
                                        // If no app can view PDFs, the system chooser is shown, which tells the user
                                        // that no app can open it.
                                        try {
                                            context.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                                            // context is not an Activity.
                                            context.startActivity(
                                                Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            )
                                        }
                                    }
                            })
                    }
                    // Success is returned once the dialog call completes. It does not report
                    // whether a viewer was actually started.
                    Success(true, null)
                }
            }
        }
    }
}
