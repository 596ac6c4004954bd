package app.dine

import app.auth.AccessLevel
import app.auth.AuthFlowCoordinator
import app.auth.DataSource
import app.auth.FetchPolicy
import app.auth.Result2
import app.datasource.ZalriTorDataSource
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import kotlinx.coroutines.flow.Flow

/** The shop and dine menu (its tabs and their tiles), as [fetchPolicy] asks for it. */
class GetZalriTorMenuUseCase(
    private val zalriTorDataSource: ZalriTorDataSource,
    private val dataRequestExecutor: AuthFlowCoordinator
) {
    fun execute(fetchPolicy: FetchPolicy): Flow<Result2<ZalriTorMenu>> =
        dataRequestExecutor.toFlow(
            fetchPolicy,
            AccessLevel.AUTHORIZED,
            getNetwork = { zalriTorDataSource.getMenu(DataSource.NETWORK) },
            getCache = { zalriTorDataSource.getMenu(DataSource.CACHE) }
        )
}
