package app.user

/**
 * What the profile home shows: the logged or the anonymous graph, or the end of a logout.
 */
enum class UserEvent {
    ShowFragmentLogged,
    ShowFragmentLoggedAccount,
    LogoutSuccess
}
