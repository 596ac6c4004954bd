package app.repository

import app.auth.AccessLevel
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRa
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation
import app.auth.Result2
import kotlinx.coroutines.CoroutineScope

class SolveRaAuthorizedAction(
    private val sanitaryRepository: SanitaryDataRepository,
    private val report: SolveRa
) {
    suspend operator fun invoke(scope: CoroutineScope): Result2<SolveRaConfirmation> {
        // The report is submitted through the executor at AUTHORIZED level, and a new
        // SolveRaAction is built on each invoke.
        return sanitaryRepository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = SolveRaAction(sanitaryRepository, report)::invoke,
        )
    }
}
