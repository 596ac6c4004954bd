/*
 * Submits a logged support form over the network at authenticated access level. The request
 * executor runs a block that casts the support data source to LoggedFormRemoteSource. The block
 * then maps the form and its device info into JSON models and posts them under the form id.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope as D_2
import app.auth.AccessLevel
import app.support.LoggedFormRemoteSource
import fr.pritadex.myairport.core.domain.model.support.LoggedForm
import fr.pritadex.myairport.framework.support.net.model.DeviceInfoJson
import fr.pritadex.myairport.framework.support.net.model.LoggedFormJson

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend
 * (CoroutineScope) -> Any? is expected.
 */
class SubmitAuthenticatedFormLambda(
    private val repository: SupportRepositoryImpl,
    private val form: LoggedForm,
) : suspend (D_2) -> Any? {
    override suspend fun invoke(scope: D_2): Any? =
        repository.dataRequestExecutor.execute(AccessLevel.AUTHENTICATED, getNetwork = {
            val remoteSource = repository.supportDataSource as LoggedFormRemoteSource
            val deviceInfo = form.deviceInfo
            // Map the domain form into its network representation.
            val deviceInfoJson = DeviceInfoJson(
                deviceInfo.currentDate, deviceInfo.isWifiConnected, deviceInfo.language
            )
            remoteSource.formApi.sendLoggedForm(
                form.formId, LoggedFormJson(form.requestTypeId, form.message, deviceInfoJson)
            )
        })
}
