package app.auth

/** The access a request needs, which decides the token that goes with it. */
enum class AccessLevel { NONE, AUTHENTICATED, AUTHORIZED }
