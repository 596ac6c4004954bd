/*
 * Holds the OnDemandModuleInstaller instance under the handleOnDemandModuleDownloadUseCase
 * property.
 */
package app.ondemand

class UseCaseHolder(
        val handleOnDemandModuleDownloadUseCase: OnDemandModuleInstaller)
