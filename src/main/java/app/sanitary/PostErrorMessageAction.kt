/*
 * SubmitSolveRaTask uses this when selections are missing or the photo can't be read; it posts a
 * screen-closing event with the generic error message.
 */
package app.sanitary

import fr.pritadex.myairport.R
import kotlinx.coroutines.CoroutineScope
import displaymode.CloseScreenEvent

internal class PostErrorMessageAction(
    val viewModel: SolveRaViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.flightCategoriesLiveData.value =
            CloseScreenEvent(R.string.alert_error_message_message)
    }
}
