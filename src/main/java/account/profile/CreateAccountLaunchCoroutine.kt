package account.profile

import androidx.activity.ComponentActivity

/**
 * Runs SubmitSignUpLambda under Dispatchers2.background instead of the caller's context.
 */
suspend fun createAccountLaunchCoroutine(
    viewModel: CreateAccountViewModel,
    owner: ComponentActivity) {
    withCoroutineContext(Dispatchers2.background, SubmitSignUpLambda(viewModel, owner, null))
}
