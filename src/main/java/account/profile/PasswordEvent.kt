package account.profile

/**
 * Steps of the create-password graph; the activity's observer branches on the ordinal.
 */
enum class PasswordEvent {
    CREATE_PASSWORD_CONFIRMATION,
    CREATE_PASSWORD
}
