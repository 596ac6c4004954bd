package fr.pritadex.myairport.core.domain.model.support

/** The support form of a signed-in user, sent against the form id the backend gave. */
data class LoggedForm(
    val formId: String,
    val requestTypeId: Int,
    val message: String,
    val deviceInfo: DeviceInfo,
)
