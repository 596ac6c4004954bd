package fr.pritadex.myairport.core.domain.model.support

/** The contact form of a signed-out user. */
data class DefaultForm(
    val gender: String?,
    val lastName: String?,
    val firstName: String?,
    val email: String?,
    val userType: String?,
    val airport: String?,
    val requestType: String?,
    val message: String?,
    val deviceInfo: DeviceInfo,
)
