/*
 * Chains the on-demand module installer through a use-case holder into SplitInstallHelper,
 * together with an error dialog, and asks it to install the module for the given context and
 * optional bundle.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import dialog.ErrorDialog
import app.ondemand.OnDemandModuleInstaller
import app.ondemand.UseCaseHolder
import app.startup2.SplitInstallHelper

class AppStartupCoroutine(
    private val context: Context,
    private val bundle: Bundle?
) {
    /**
     * New installer, holder and dialog are built on each call, so nothing is kept between
     * invocations.
     */
    suspend fun invoke() {
        val installer = OnDemandModuleInstaller()
        val getRoadmapUseCase = UseCaseHolder(installer)
        val errorDialog = ErrorDialog()
        SplitInstallHelper(getRoadmapUseCase, errorDialog).installModule(context, bundle)
    }
}
