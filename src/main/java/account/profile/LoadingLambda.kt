/*
 * Marks the create-account screen as loading, then runs ValidatePasswordAction on the IO
 * dispatcher with the input and a shared BooleanRef.
 */
package account.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData
import displaymode.LoadingEvent
import kotlin.jvm.internal.Ref

internal class LoadingLambda(
    private val viewModel: CreateAccountViewModel,
    private val input: CharSequence,
    private val isValid: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        (viewModel.loadingState as MutableLiveData<LoadingEvent>).setValue(
            LoadingEvent()
        )
        // The loading event is set before the switch, on the caller's dispatcher. The BooleanRef
        // is passed by reference, so any change the action makes is visible to its holder.
        withContext(Dispatchers.IO) {
            ValidatePasswordAction(viewModel, input, isValid).invoke()
        }
    }
}
