package account.profile.model

/**
 * The user's marketing opt-ins, one flag for each switch of the solicitations screen.
 */
data class UserSolicitationsModel(
    var email: Boolean = false,
    var sms: Boolean = false,
    var phone: Boolean = false,
    var mail: Boolean = false,
    var push: Boolean = false
)
