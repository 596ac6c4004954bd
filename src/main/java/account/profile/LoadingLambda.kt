package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.J_2
import app.event.LoadingEvent
import kotlin.jvm.internal.Ref

internal class LoadingLambda(
    private val viewModel: CreateAccountViewModel,
    private val input: CharSequence,
    private val isValid: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (viewModel.loadingState.value as J_2<LoadingEvent>).g(
            LoadingEvent()
        )
        // The loading event is posted before the switch, so it is emitted before validation starts
        // on the IO dispatcher.
        withContext(Dispatchers.IO) {
            ValidatePasswordAction(viewModel, input, isValid).invoke(this)
        }
    }
}
