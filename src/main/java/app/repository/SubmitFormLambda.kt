/*
 * Submits a support form by copying the domain form and its device info field by field into JSON
 * models and sending them through the form API of the owner's support data source.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.support.DefaultForm
import fr.pritadex.myairport.framework.support.net.model.DefaultFormJson
import fr.pritadex.myairport.framework.support.net.model.DeviceInfoJson

import app.support.LoggedFormRemoteSource

class SubmitFormLambda(
    private val owner: SupportRepositoryImpl,
    private val form: DefaultForm,
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        val dataSource = owner.supportDataSource as LoggedFormRemoteSource

        val gender = form.gender
        val lastName = form.lastName
        val firstName = form.firstName
        val userType = form.userType
        val email = form.email
        val airport = form.airport
        val requestType = form.requestType
        val message = form.message

        // Device info is nested: its three fields are read here and rebuilt as a separate JSON
        // object before the outer form is built.
        val deviceInfo = form.deviceInfo
        val date = deviceInfo.currentDate
        val isWifiConnected = deviceInfo.isWifiConnected
        val language = deviceInfo.language

        val json = DeviceInfoJson(
            currentDate = date,
            isWifiConnected = isWifiConnected,
            language = language
        )

        // Named arguments map each form value to the JSON field of the same name.
        val defaultFormJson = DefaultFormJson(
            gender = gender,
            lastName = lastName,
            firstName = firstName,
            userType = userType,
            email = email,
            airport = airport,
            requestType = requestType,
            message = message,
            deviceInfo = json
        )

        // The API's response is returned unchanged as the block's result.
        return dataSource.formApi.sendDefaultForm(defaultFormJson)
    }
}
