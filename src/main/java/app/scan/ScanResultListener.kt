/*
 * Handles a barcode scan result: unregisters the launcher stored in the shared reference, logs the
 * format and whether content exists, then passes the contents, possibly null, to the callback.
 */
package app.scan

import app.logging.AppLogger
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import kotlin.jvm.internal.Ref

class ScanResultListener(
    private val scanLauncher: Ref.ObjectRef<ActivityResultLauncher<ScanOptions>?>,
    private val onResult: (String?) -> Unit
) : ActivityResultCallback<ScanIntentResult> {

    /**
     * resultData is the scanner's result; its contents are null when nothing was scanned.
     */
    override fun onActivityResult(resultData: ScanIntentResult) {
        val scanResult = resultData

        // Skipped when the reference holds no launcher.
        scanLauncher.element?.unregister()

        // Only presence is logged, never the scanned text itself.
        AppLogger.info("Scan Boarding Pass : format = ${scanResult.formatName}, content found = ${scanResult.contents != null}")

        onResult.invoke(scanResult.contents)
    }
}
