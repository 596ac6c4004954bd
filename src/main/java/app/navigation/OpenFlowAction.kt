/*
 * Starts a module install. Each call wraps a fresh OnDemandModuleInstaller in a UseCaseHolder and
 * passes that holder, with a new ErrorDialog, to SplitInstallHelper. The helper then installs the
 * module using the given context and the optional extras.
 */
package app.navigation

import android.content.Context
import android.os.Bundle
import app.startup2.SplitInstallHelper
import app.ondemand.OnDemandModuleInstaller
import app.ondemand.UseCaseHolder
import dialog.ErrorDialog

suspend fun OpenFlowAction(context: Context, zombieExtras: Bundle?) {
    val getLastLevelShowcaseFlowStepUseCase = UseCaseHolder(
        handleOnDemandModuleDownloadUseCase = OnDemandModuleInstaller(),
    )
    SplitInstallHelper(getLastLevelShowcaseFlowStepUseCase, ErrorDialog()).installModule(
        context,
        zombieExtras,
    )
}
