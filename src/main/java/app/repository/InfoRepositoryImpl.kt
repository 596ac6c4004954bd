package app.repository

import app.auth.AuthFlowCoordinator
import app.data.AlertInfoRepository
import app.state.ObservableState

/**
 * Both dependencies are public so FetchInfoAction can reach them.
 */
class InfoRepositoryImpl(
    val infoDataSource: AlertInfoRepository,
    val dataRequestExecutor: AuthFlowCoordinator,
) : InfoRepository {


    private var pending: ObservableState? = null
}
