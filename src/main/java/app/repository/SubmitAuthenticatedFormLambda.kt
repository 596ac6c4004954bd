package app.repository

import I9.D_2
import app.auth.AccessLevel
import app.support.LoggedFormRemoteSource
import fr.pritadex.myairport.core.domain.model.support.LoggedForm
import fr.pritadex.myairport.framework.support.net.model.DeviceInfoJson
import fr.pritadex.myairport.framework.support.net.model.LoggedFormJson

class SubmitAuthenticatedFormLambda(
    private val repository: SupportRepositoryImpl,
    private val form: LoggedForm,
) {
    /**
     * Runs at AUTHENTICATED level, unlike the AUTHORIZED fetches in this package.
     */
    suspend operator fun invoke(scope: D_2) =
        repository.dataRequestExecutor.executeAuthorized(AccessLevel.AUTHENTICATED) {
            // The cast runs inside the block, so it happens only when executeAuthorized invokes
            // it.
            val remoteSource = repository.supportDataSource as LoggedFormRemoteSource
            val deviceInfo = form.deviceInfo
            // Map the domain form into its network representation.
            val deviceInfoJson = DeviceInfoJson(
                deviceInfo.currentDate, deviceInfo.isWifiConnected, deviceInfo.language
            )
            // formId is sent separately; the JSON body carries requestTypeId, message and device
            // info.
            remoteSource.supportApi.postLoggedForm(
                form.formId, LoggedFormJson(form.requestTypeId, form.message, deviceInfoJson)
            )
        }
}
