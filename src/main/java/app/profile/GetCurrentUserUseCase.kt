package app.profile

/**
 * The name that the interceptor, the push handler and the home view model use for [RefreshUserUseCase]
 * (the logged-in user, from the user's cache), which they call as a function.
 */
typealias GetCurrentUserUseCase = RefreshUserUseCase
