/*
 * Pairs plain, non-suspending cache writes with suspend reads; the user, points and solicitations
 * reads take a DataSource to choose their origin.
 */
package app.datasource

import app.auth.DataSource
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePasswordResponse
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import fr.pritadex.myairport.framework.user.datasource.cache.model.LoyaltyCardEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserEntity

/** The user's data: the cached user, loyalty card and points, and the account calls of the backend. */
interface UserCacheProvider {
    /**
     * The three writes below are not suspend functions and return Unit, so callers get no outcome
     * to check.
     */
    fun cacheUser(user: UserEntity)
    fun cacheLoyaltyCard(loyaltyCard: LoyaltyCardEntity)
    fun updateLastUserLoginEmail(email: String)
    /**
     * Returns null when there is no response, unlike the Result2 of BookingApi.createPassword.
     */
    suspend fun createPassword(password: UserCreatePassword): UserCreatePasswordResponse?
    suspend fun getUser(source: DataSource): User?
    suspend fun getUserPoints(source: DataSource): UserPoints?
    suspend fun getSolicitations(source: DataSource): Solicitations?
    fun saveSolicitations(solicitations: Solicitations)
    /**
     * Both points conversion reads take no DataSource, so the caller cannot choose between cache
     * and backend.
     */
    suspend fun getPointsConversionStatus(): PointsConversionStatus?
    suspend fun getPointsConversionStatusAlt(): PointsConversionStatus?
}
