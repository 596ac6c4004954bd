package account.profile.model

/**
 * The user's marketing opt-ins as the solicitations screen's switches hold them, one flag for each
 * switch.
 */
data class UserSolicitationsModel(
    var emailOptIn: Boolean = false,
    var smsOptIn: Boolean = false,
    var notificationOptIn: Boolean = false,
    var whatsAppOptIn: Boolean = false,
    var partnerOptIn: Boolean = false
)
