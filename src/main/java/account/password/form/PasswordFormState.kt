package account.password.form

/** The change password form's values as the user types them; each is null until entered. */
class PasswordFormState(
    var currentPassword: String?,
    var newPassword: String?,
    var confirmedNew: String?
) {
    /** The current password, as the submit button names it. */
    var oldPassword: String?
        get() = currentPassword
        set(value) { currentPassword = value }
}
