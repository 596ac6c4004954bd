package app.repository

import app.auth.AuthFlowCoordinator
import app.domain.ShopDineRepository
import app.datasource.ZalriTorDataSource
import app.auth.FetchPolicy

/**
 * Holds the data source and executor that the continuations read directly.
 */
public class ZalriTorRepositoryImpl(
  zalriTorDataSource: ZalriTorDataSource,
  dataRequestExecutor: AuthFlowCoordinator
) : ShopDineRepository {

  public val zalriTorDataSource: ZalriTorDataSource

  public val dataRequestExecutor: AuthFlowCoordinator

  init {
    this.zalriTorDataSource = zalriTorDataSource
    this.dataRequestExecutor = dataRequestExecutor
  }

  override fun getZalriTorMenu(fetchPolicy: FetchPolicy) =
    LoadZalriTorAuthorizedContinuation(this, fetchPolicy).invoke()

  /** Drops the cached shop and dine menu, so it is read again in the language now in use. */
  suspend fun resetZalriTorCaches() = (zalriTorDataSource as zalritor.repository.ZalriTorMenuRepositoryImpl).zalriTorMenuCacheDao.clear()
}
