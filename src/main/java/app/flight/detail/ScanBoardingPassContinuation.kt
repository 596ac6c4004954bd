/*
 * Starts a boarding-pass scan. It first posts a loading state to the suggestions, then sets up a
 * scanner limited to four barcode formats with its own capture activity, and registers and
 * launches a ScanContract. Its result passes through ScanResultListener to
 * ScanResultHandlerLambda.
 */
package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.journeyapps.barcodescanner.ScanContract
import displaymode.LoadingEvent
import app.scan.ScanResultListener
import com.journeyapps.barcodescanner.ScanOptions
import fr.pritadex.myairport.app_flight.ui.ScanBoardingPassActivity
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScanBoardingPassContinuation(
    private val viewModel: FlightSearchViewModel,
    private val activity: ComponentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.suggestionsState.postValue(LoadingEvent())
        val scanResultHandlerLambda = ScanResultHandlerLambda(this.viewModel, this.activity)
        val scanOptions = ScanOptions()
        scanOptions.setDesiredBarcodeFormats(Arrays.asList("PDF_417", "AZTEC", "DATA_MATRIX", "QR_CODE"))
        scanOptions.setCaptureActivity(ScanBoardingPassActivity::class.java)
        scanOptions.addExtra("SCAN_ORIENTATION_LOCKED", true)
        scanOptions.addExtra("PROMPT_MESSAGE", "")
        scanOptions.addExtra("BEEP_ENABLED", false)
        // The listener reaches the registered launcher through this reference
        val launcherRef = Ref.ObjectRef<ActivityResultLauncher<ScanOptions>?>()
        // Registering on the registry directly rather than through registerForActivityResult binds
        // the callback to no lifecycle, and every call reuses the same fixed key.
        val launcher = this.activity.activityResultRegistry.register(
            "scanResultKey",
            ScanContract(),
            ScanResultListener(
                launcherRef,
                scanResultHandlerLambda
            )
        )
        // The launcher exists only once register returns, so the reference is filled here, and the
        // listener sees null before that.
        launcherRef.element = launcher
        launcher.launch(scanOptions)
    }
}
