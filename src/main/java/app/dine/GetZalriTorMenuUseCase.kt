package app.dine

import app.auth.AccessLevel
import app.auth.AuthFlowCoordinator
import app.auth.FetchPolicy
import app.auth.Result2
import app.zalritor.ZalriTorMenuRepository
import fr.pritadex.myairport.framework.zalritor.net.model.ZalriTorMenuJson
import kotlinx.coroutines.flow.Flow

/** The shop and dine menu (its tabs and their tiles), as [fetchPolicy] asks for it. */
class GetZalriTorMenuUseCase(
    private val zalriTorMenuRepository: ZalriTorMenuRepository,
    private val dataRequestExecutor: AuthFlowCoordinator
) {
    fun execute(fetchPolicy: FetchPolicy): Flow<Result2<ZalriTorMenuJson>> =
        dataRequestExecutor.toFlow(
            fetchPolicy,
            AccessLevel.AUTHORIZED,
            getNetwork = { zalriTorMenuRepository.getMenu() }
        )
}
