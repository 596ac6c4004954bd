/*
 * Chooses how a login submit ends, working on the caller's dispatcher and switching to Main for
 * each outcome job. A failed availability check finishes the flow. A passing check where the query
 * verifies also finishes it. Otherwise updateUser runs and its result picks the job.
 */
package account.profile

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitQuery(private val owner: LoginViewModel, private val query: CharSequence, private val filter: CharSequence) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val availabilityChecker = owner.isBiometricAuthenticationAvailableUseCase.get()
        if (availabilityChecker.isAvailable()) {
            val verifier = owner.isBiometricAvailableForEmailUseCase.get()
            val verified = verifier.verifyBiometricPassword(query.toString())
            if (verified) {
                withContext(Dispatchers.Main, FinishOnError(owner))
                return
            }
        } else {
            withContext(Dispatchers.Main, FinishFlow(owner))
            return
        }
        val updater = owner.isBiometricActivatedUseCase.get()
        // EmptyResult and a true Success store query and filter as email and password before their
        // job runs. A false Success stores nothing.
        when (val result = updater.updateUser(query.toString())) {
            is ErrorSignal -> withContext(Dispatchers.Main, FinishStateJob(owner))
            is EmptyResult -> {
                owner.email = query.toString()
                owner.password = filter.toString()
                withContext(Dispatchers.Main, FingerprintStateJob(owner))
            }

            is Success<*> -> if (result.data as Boolean) {
                owner.email = query.toString()
                owner.password = filter.toString()
                withContext(Dispatchers.Main, RetryFingerprintJob(owner))
            } else {
                withContext(Dispatchers.Main, CompleteStateJob(owner))
            }
        }
    }
}
