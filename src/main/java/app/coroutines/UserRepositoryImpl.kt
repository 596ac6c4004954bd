/*
 * Maps user profile data between the SecureCacheEntry stores, the remote data source and the
 * profile domain models. Each read method takes a DataSource and follows either a CACHE branch,
 * which converts the stored entity, or a NETWORK branch, which converts the response and checks
 * its required fields. The read methods never write to the cache. Storing is done only by the
 * separate cache and save methods, so results fetched from the network are not persisted by this
 * class.
 */
package app.coroutines

import app.auth.DataSource
import app.cache.PrefixedBookCache
import app.cache.SecureCacheEntry
import app.datasource.UserCacheProvider
import app.util2.DateTimeUtils
import fr.pritadex.myairport.core.domain.model.profile.EarningPoint
import fr.pritadex.myairport.core.domain.model.profile.ExpirationPoint
import fr.pritadex.myairport.core.domain.model.profile.HistoryPoint
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.core.domain.model.profile.UserAddress
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePasswordResponse
import fr.pritadex.myairport.core.domain.model.profile.UserLoyalty
import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import fr.pritadex.myairport.framework.user.datasource.cache.model.LoyaltyCardEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.SolicitationsEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserPointsEntity
import fr.pritadex.myairport.framework.user.datasource.net.model.UserCreatePasswordJson
import user.api.UserRemoteDataSource

class UserRepositoryImpl(
    val userCacheDao: SecureCacheEntry<UserEntity>,
    val biometricCacheDao: PrefixedBookCache,
    val biometricActivatedCacheDao: PrefixedBookCache,
    val loyaltyCardCacheDao: SecureCacheEntry<LoyaltyCardEntity>,
    val lastLoginCardCacheDao: SecureCacheEntry<String>,
    val pointsCacheDao: SecureCacheEntry<UserPointsEntity>,
    val solicitationsCacheDao: SecureCacheEntry<SolicitationsEntity>,
    val networkDao: UserRemoteDataSource
) : UserCacheProvider {

    /**
     * The expression body returns whatever userCacheDao.save returns. The same holds for the other
     * one-line save methods below.
     */
    override fun cacheUser(user: UserEntity) = userCacheDao.save(user)

    override fun cacheLoyaltyCard(loyaltyCard: LoyaltyCardEntity) = loyaltyCardCacheDao.save(loyaltyCard)

    override fun updateLastUserLoginEmail(email: String) = lastLoginCardCacheDao.save(email)

    /** Forgets the value kept under [key]: the fingerprint-protected password of that e-mail. */
    fun removeKeyValue(key: String) = biometricCacheDao.remove(key)

    /**
     * The `return` inside `also` leaves the whole function. A non-null response therefore yields a
     * response holding its email, and only a null response reaches `return null`.
     */
    override suspend fun createPassword(password: UserCreatePassword): UserCreatePasswordResponse? {
        networkDao.createPassword(UserCreatePasswordJson(password.userId, password.code, password.newPassword))?.also {
            // A response without an email is treated as an error and throws instead of returning
            // null. Callers can only use null to detect a missing response, not a missing email.
            val email = it.email ?: throw IllegalArgumentException("user email cannot be null")
            return UserCreatePasswordResponse(email)
        }
        return null
    }

    /**
     * Both branches return null when their source has nothing. The two branches differ on loyalty:
     * the cache branch keeps a null loyalty as null, but the network branch always builds a
     * UserLoyalty, even when all its fields are null.
     */
    override suspend fun getUser(source: DataSource): User? = when (source) {
        DataSource.CACHE -> {
            // Birth date, address and loyalty are optional here, and a missing one becomes null in
            // the User rather than an error.
            userCacheDao.get()?.run {
                User(
                    id,
                    gender,
                    lastName,
                    firstName,
                    email,
                    birthDateDateTime?.let(DateTimeUtils::parseIsoDateTime),
                    phoneNumber,
                    companyName,
                    address?.let {
                        UserAddress(
                            it.addressFirstField,
                            it.addressSecondField,
                            it.city,
                            it.zipCode,
                            it.country,
                            it.isMainAddress,
                            it.addressTypeId,
                            it.placeId,
                            it.boId,
                        )
                    },
                    userLoyalty?.let {
                        UserLoyalty(
                            it.loyaltyAccountNumber,
                            it.qrCode,
                            it.nbPoint,
                            it.isNewLoyaltyTermsRequired
                        )
                    }
                )
            }
        }
        // Unlike the cache branch, a missing id or email from the network throws
        // IllegalArgumentException. It does not return null or a partial user.
        DataSource.NETWORK -> networkDao.getUserInfo()?.run {
            User(
                id ?: throw IllegalArgumentException("user id cannot be null"),
                idCivilite,
                lastName,
                firstName,
                email ?: throw IllegalArgumentException("user email cannot be null"),
                birthDateDateTime?.let(DateTimeUtils::parseIsoDateTime),
                phoneNumber,
                companyName,
                addresses?.firstOrNull()?.run {
                    UserAddress(
                        addressFirstField,
                        addressSecondField,
                        city,
                        zipCode,
                        country,
                        isMainAddress,
                        addressTypeId,
                        placeId,
                        id,
                    )
                },
                UserLoyalty(
                    loyaltyAccountNumber,
                    qrCode,
                    nbPoints,
                    isNewLoyaltyTermsRequired
                )
            )
        }
    }

    /**
     * Both branches build the same four lists. A null list stays null rather than becoming empty,
     * and the expiration date string is parsed the same way in each branch.
     */
    override suspend fun getUserPoints(source: DataSource): UserPoints? = when (source) {
        DataSource.CACHE -> {
            pointsCacheDao.get()?.run {
                UserPoints(
                    expirationPoints?.map { ExpirationPoint(it.nbPoints, it.dateInSeconds) },
                    earningPoints?.map { EarningPoint(it.nbPoints, it.dateInSeconds, it.airport, it.origin) },
                    historyPoints?.map { HistoryPoint(it.nbPoints, it.dateInSeconds, it.airport, it.terminal, it.origin) },
                    expirationDate?.let(DateTimeUtils::parseIsoDateTime)
                )
            }
        }
        // Only earning and history dates are multiplied, so expiration point dates keep their
        // original unit. For example, an earning date of 60 becomes 60000, while an expiration
        // date of 60 stays 60.
        DataSource.NETWORK -> {
            networkDao.getUserPoints()?.run {
                // earning and history dates arrive in seconds and are stored in milliseconds
                UserPoints(
                    expirationPoints?.map { ExpirationPoint(it.nbPoints, it.dateInSeconds) },
                    earningPoints?.map { EarningPoint(it.nbPoints, it.dateInSeconds?.times(1000L), it.airport, it.origin) },
                    historyPoints?.map { HistoryPoint(it.nbPoints, it.dateInSeconds?.times(1000L), it.airport, it.terminal, it.origin) },
                    expirationDate?.let(DateTimeUtils::parseIsoDateTime)
                )
            }
        }
    }

    override suspend fun getSolicitations(source: DataSource): Solicitations? = when (source) {
        DataSource.CACHE -> {
            solicitationsCacheDao.get()?.run {
                // Cached flags are passed as stored, with no null handling, unlike the network
                // branch below.
                Solicitations(newsEmail, newsNotification, newsSMS, newsWhatsApp, newsPartner)
            }
        }
        DataSource.NETWORK -> {
            // Each `== true` turns a missing (null) flag into false. A response with no news
            // fields therefore gives five false values.
            networkDao.getSolicitations()?.run {
                Solicitations(
                    newsEmail == true,
                    newsNotification == true,
                    newsSMS == true,
                    newsWhatsApp == true,
                    newsPartner == true
                )
            }
        }
    }

    override fun saveSolicitations(solicitations: Solicitations) {
        // The arguments are positional, so their order must match the SolicitationsEntity
        // constructor. Swapping two flags would silently store one preference under another.
        solicitationsCacheDao.save(
            SolicitationsEntity(
                solicitations.newsEmail,
                solicitations.newsNotification,
                solicitations.newsSMS,
                solicitations.newsWhatsApp,
                solicitations.newsPartner
            )
        )
    }

    override suspend fun getPointsConversionStatus(): PointsConversionStatus? {
        // Each missing numeric field defaults to 0 instead of failing. A response with no
        // pointsStep therefore yields a status with pointsStep 0, and a null response yields null.
        return networkDao.getAccorHotelConversionStatus()?.let { PointsConversionStatus(it.pointsStep ?: 0, it.maxBurnablePoints ?: 0, it.pointsStepPartnerValue ?: 0, it.maxBurnablePointsPartnerValue ?: 0) }
    }

    override suspend fun getPointsConversionStatusAlt(): PointsConversionStatus? {
        // Same mapping and zero defaults as getPointsConversionStatus, but read from
        // getFlyingBlueConversionStatus.
        return networkDao.getFlyingBlueConversionStatus()?.let { PointsConversionStatus(it.pointsStep ?: 0, it.maxBurnablePoints ?: 0, it.pointsStepPartnerValue ?: 0, it.maxBurnablePointsPartnerValue ?: 0) }
    }
}
