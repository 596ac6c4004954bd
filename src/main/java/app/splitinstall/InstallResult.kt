package app.splitinstall

/** How an on-demand install (OnDemandModuleInstaller.installModules) ended. */
sealed class InstallResult

/** The modules or languages are installed. */
class InstallSucceeded : InstallResult()

/** The install was canceled, by the user or because no activity could ask for confirmation. */
class InstallCanceled : InstallResult()

/** The install failed with a SplitInstallErrorCode (-100 when the error had none). */
class InstallFailed(val errorCode: Int) : InstallResult()
