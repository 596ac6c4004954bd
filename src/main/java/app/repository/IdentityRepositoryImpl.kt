package app.repository

import app.auth.AuthFlowCoordinator
import app.datasource.AccessTokenProvider
import app.domain.IdentityRepository

/**
 * Adds no members of its own; both constructor values are public.
 */
class IdentityRepositoryImpl(
    val identityDataSource: AccessTokenProvider,
    val dataRequestExecutor: AuthFlowCoordinator
) : IdentityRepository
