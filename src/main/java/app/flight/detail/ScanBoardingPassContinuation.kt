package app.flight.detail

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import app.contract.ResultContract
import displaymode.LoadingEvent
import app.scan.ScanResultListener
import dialog.BarcodeScanOptions
import fr.pritadex.myairport.app_flight.ui.ScanBoardingPassActivity
import java.util.Arrays
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ScanBoardingPassContinuation(
    private val viewModel: FlightSearchViewModel,
    private val activity: ComponentActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loading state is posted before the scanner screen is launched.
        this.viewModel.getUiEvents().postValue(LoadingEvent())
        val scanResultHandlerLambda = ScanResultHandlerLambda(this.viewModel, this.activity)
        val scanOptions = BarcodeScanOptions()
        // The scanner accepts only these four barcode formats.
        scanOptions.formats = Arrays.asList("PDF_417", "AZTEC", "DATA_MATRIX", "QR_CODE")
        scanOptions.activityClass = ScanBoardingPassActivity::class.java
        // Further scanner settings are written into the options map carried by scanOptions.
        val options = scanOptions.options
        options.put("SCAN_ORIENTATION_LOCKED", true)
        options.put("PROMPT_MESSAGE", "")
        options.put("BEEP_ENABLED", false)
        // The listener reaches the registered launcher through this reference
        val launcherRef = Ref.ObjectRef<ActivityResultLauncher<BarcodeScanOptions>>()
        // The key is fixed, so a later registration under it replaces the earlier callback.
        val launcher = this.activity.activityResultRegistry.register(
            "scanResultKey",
            ResultContract(2),
            ScanResultListener(
                launcherRef,
                scanResultHandlerLambda
            )
        )
        // Set before launch, so the listener always finds the launcher once a result arrives.
        launcherRef.element = launcher
        launcher.launch(scanOptions, null)
    }
}
