package app.navigation

import android.content.Context
import android.os.Bundle
import app.dialog.ErrorDialog
import app.ondemand.OnDemandModuleInstaller
import app.roadmap.GetRoadmapUseCase
import app.startup2.SplitInstallHelper

class AppStartupCoroutine(
    private val context: Context,
    private val bundle: Bundle
) {
    /**
     * Builds a new installer, use case and error dialog on every call, then installs the module
     * for this context and bundle.
     */
    suspend fun invoke() {
        val installer = OnDemandModuleInstaller()
        val getRoadmapUseCase = GetRoadmapUseCase(installer)
        val errorDialog = ErrorDialog(18, null)
        SplitInstallHelper(getRoadmapUseCase, errorDialog).installModule(context, bundle)
    }
}
