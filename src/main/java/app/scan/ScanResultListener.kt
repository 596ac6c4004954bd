package app.scan

import app.logging.AppLogger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultCallback
import dialog.BoardingPassResult
import kotlin.jvm.internal.Ref

class ScanResultListener(
    private val scanLauncher: Ref.ObjectRef<ActivityResultLauncher<*>?>,
    private val onResult: (String?) -> Unit
) : ActivityResultCallback<Any?> {

    /**
     * resultData must be a non-null BoardingPassResult, or the cast throws before anything is
     * unregistered.
     */
    override fun onActivityResult(resultData: Any?) {
        val scanResult = (resultData as BoardingPassResult)

        // Unregistration happens before the result is delivered. A null launcher is skipped.
        scanLauncher.element?.unregister()

        // Only whether content exists is logged, not the content itself.
        AppLogger.info("Scan Boarding Pass : format = ${scanResult.format}, content found = ${scanResult.content != null}")

        onResult.invoke(scanResult.content)
    }
}
