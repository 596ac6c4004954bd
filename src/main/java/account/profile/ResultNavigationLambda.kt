/*
 * Shows the view model's error dialog on the activity, in the caller's context.
 */
package account.profile

import androidx.activity.ComponentActivity

class ResultNavigationLambda(private val viewModel: SolicitationsViewModel, private val activity: ComponentActivity) {
    suspend operator fun invoke() {
        viewModel.showErrorDialog(activity)
    }
}
