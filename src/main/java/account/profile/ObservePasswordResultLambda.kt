/*
 * For any result, switches to the main thread and has the solicitations view model show its error
 * dialog on the given activity.
 */
package account.profile

import androidx.activity.ComponentActivity
import app.auth.Result2
import kotlinx.coroutines.Dispatchers

class ObservePasswordResultLambda(private val viewModel: SolicitationsViewModel,
                                  private val activity: ComponentActivity) {
    suspend operator fun invoke(result: Result2<*>) = kotlinx.coroutines.withContext(Dispatchers.Main) {
        viewModel.showErrorDialog(activity)
    }
}
