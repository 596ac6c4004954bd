package account.profile

/**
 * Navigation steps of the login graph, sent by LoginViewModel.sendEvent. The login activity's
 * observer branches on the ordinal, so the order of the constants is the order it handles them in.
 */
enum class LoginEvent {
    PASSWORD_FORGOTTEN_CONFIRMATION,
    PASSWORD_FORGOTTEN,
    BIOMETRIC,
    LOGIN,
    FINISH
}
