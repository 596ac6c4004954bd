package app.form

/** Which support form the screen shows: the signed-out one, the signed-in one, or the sent confirmation. */
enum class LoginState { DEFAULT, LOGGED, CONFIRMATION }
