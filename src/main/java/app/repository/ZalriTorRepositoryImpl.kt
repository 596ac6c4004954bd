package app.repository

import app.auth.AuthFlowCoordinator
import app.domain.ShopDineRepository
import app.flow.ZalriTorDataSource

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
}
