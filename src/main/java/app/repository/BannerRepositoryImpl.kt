/*
 * Exposes the banner data source and auth executor as public fields for action classes to use.
 */
package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.BannerDataSource
import app.domain.BannerRepository

class BannerRepositoryImpl(
    val bannerDataSource: BannerDataSource,
    val dataRequestExecutor: AuthFlowCoordinator,
): BannerRepository
