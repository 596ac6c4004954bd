package account.profile

/**
 * Loads the profile under Dispatchers2.background instead of the caller's context.
 */
suspend fun userInfoLoadCoroutine(userInfoViewModel: UserInfoViewModel) {
    withCoroutineContext(Dispatchers2.background, LoadUserProfileLambda(userInfoViewModel, null))
}
