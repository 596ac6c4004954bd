package account.password

/**
 * The create-password form: the user id and code the link carries, then the password the user types twice.
 */
class UserCreatePasswordModel {
    var userId: String? = null
    var code: String? = null
    var password: String? = null
    var passwordConfirmation: String? = null
}
