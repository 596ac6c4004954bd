package account.profile

import androidx.activity.p_2

/**
 * Runs SubmitSignUpLambda under Dispatchers2.background instead of the caller's context.
 */
suspend fun createAccountLaunchCoroutine(
    viewModel: CreateAccountViewModel,
    owner: p_2) {
    withCoroutineContext(Dispatchers2.background, SubmitSignUpLambda(viewModel, owner, null))
}
