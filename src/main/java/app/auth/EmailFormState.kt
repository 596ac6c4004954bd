package app.auth

/**
 * What the change of e-mail form holds: the new e-mail, its confirmation and the password, each null until
 * entered.
 */
class EmailFormState {
    var email: String? = null
    var emailConfirmation: String? = null
    var password: String? = null
}
