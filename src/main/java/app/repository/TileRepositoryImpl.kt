package app.repository

import app.auth.DataRequestExecutor
import app.datasource.TileDataSource
import app.domain.TileRepository

/**
 * Properties are public vals, so helper lambdas in this package can read them.
 */
public class TileRepositoryImpl(
    val tileDataSource: TileDataSource,
    val dataRequestExecutor: DataRequestExecutor
) : TileRepository
