package app.repository

import fr.pritadex.myairport.core.domain.model.profile.CipherTextWrapper
import fr.pritadex.myairport.core.domain.model.profile.LoyaltyCard
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.framework.user.datasource.cache.model.LoyaltyCardEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserAddressEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserLoyaltyEntity
import app.auth.AuthFlowCoordinator
import app.datasource.UserCacheProvider
import app.auth.DataSource
import app.auth.Result2
import app.util2.DateTimeUtils.toIsoString
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import app.auth.FetchPolicy
import app.auth.AccessLevel
import app.coroutines.UserRepositoryImpl
import app.domain.BookingApi
import fr.pritadex.myairport.framework.user.datasource.net.model.UserResetPasswordJson
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdatePasswordJson
import fr.pritadex.myairport.core.domain.model.profile.UserUpdatePassword
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateEmail
import fr.pritadex.myairport.core.domain.model.profile.Solicitations
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo
import fr.pritadex.myairport.core.domain.model.profile.UserSubscription
import fr.pritadex.myairport.framework.user.datasource.net.model.UserSubscriptionJson

/**
 * Caches the user and loyalty data; userJob and loyaltyJob each hold an ObservableState and stay
 * null until a caller assigns one.
 */
public class UserRepository(
    val userDataSource: UserRepositoryImpl,
    val dataRequestExecutor: AuthFlowCoordinator
) : BookingApi {

    /**
     * The calls run in order: user entity, then the loyalty card (only when a QR code exists),
     * then the last login e-mail. A throw in an earlier step skips the later ones.
     */
    suspend fun saveUser(user: User) {
        userDataSource.cacheUser(
            UserEntity(
                id = user.id,
                gender = user.gender,
                lastName = user.lastName,
                firstName = user.firstName,
                email = user.email,
                birthDateDateTime = user.birthDate?.toIsoString(),
                phoneNumber = user.phoneNumber,
                companyName = user.companyName,
                userLoyalty = user.userLoyalty?.run {
                    // A null userLoyalty leaves loyalty null rather than storing an empty entity.
                    UserLoyaltyEntity(
                        loyaltyAccountNumber = loyaltyAccountNumber,
                        qrCode = qrCode,
                        nbPoint = nbPoint,
                        isNewLoyaltyTermsRequired = isNewLoyaltyTermsRequired
                    )
                },
                address = user.address?.run {
                    // Same for address; note the domain field bOId is stored as boId.
                    UserAddressEntity(
                        addressFirstField = addressFirstField,
                        addressSecondField = addressSecondField,
                        city = city,
                        zipCode = zipCode,
                        country = country,
                        isMainAddress = isMainAddress,
                        addressTypeId = addressTypeId,
                        placeId = placeId,
                        boId = bOId
                    )
                }
            )
        )

        // If a loyalty QR code is present, cache the loyalty card separately
        user.userLoyalty?.qrCode?.also { qrCode ->
            userDataSource.cacheLoyaltyCard(
                LoyaltyCard(
                    userFirstName = user.firstName,
                    userLastName = user.lastName,
                    qrCode = qrCode
                ).let {
                    // The LoyaltyCard is built only to be converted; each field passes through
                    // unchanged.
                    LoyaltyCardEntity(
                        it.userFirstName,
                        it.userLastName,
                        it.qrCode
                    )
                }
            )
        }

        // Store the current user's e-mail
        userDataSource.updateLastUserLoginEmail(user.email)
    }

    /**
     * Null until assigned.
     */
    var userJob: MutableSharedFlow<Result2<User>>? = null
    var loyaltyJob: MutableSharedFlow<Result2<LoyaltyCard>>? = null

    /** The cached user. */
    override suspend fun loadUser(): Result2<User> = coroutineScope { CacheFlowLambda(this@UserRepository)(this) }

    override var isLoggedOut: MutableSharedFlow<Boolean>? = null

    /** Emits when the user's session has expired; made on the first call of [getUserSessionExpiredFlow]. */
    var userSessionExpiredFlow: MutableSharedFlow<Boolean>? = null

    suspend fun getUserSessionExpiredFlow(): MutableSharedFlow<Boolean> =
        coroutineScope { UserSessionExpiredFlowContinuation(this@UserRepository)(this) }

    /** Publishes the logged-out flag; nothing when no collector set the flow up. */
    suspend fun emitSessionState(loggedOut: Boolean) {
        isLoggedOut?.emit(loggedOut)
    }

    /** The user's details from the backend (user/details), cached as saveUser caches them. */
    suspend fun getUserInfo(): Result2<User> = dataRequestExecutor.execute(
        accessLevel = AccessLevel.AUTHENTICATED,
        getNetwork = { SolicitationsFetchLambda(this)(DataSource.NETWORK) as User? },
        saveNetworkResult = { saveUser(it) }
    )

    /** [getUserInfo] as [fetchPolicy] asks: the cached user, then the backend's (the profile screen). */
    fun getUserInfo(fetchPolicy: FetchPolicy): Flow<Result2<User>> = dataRequestExecutor.toFlow(
        fetchPolicy,
        AccessLevel.AUTHENTICATED,
        getNetwork = { SolicitationsFetchLambda(this)(DataSource.NETWORK) as User? },
        saveNetworkResult = { saveUser(it) },
        getCache = { CacheLoadLambda(this)(DataSource.CACHE) },
    )

    /** The user's opt-ins as [fetchPolicy] asks, through AuthenticatedSolicitationsFetch (the solicitations screen). */
    @Suppress("UNCHECKED_CAST")
    fun getSolicitations(fetchPolicy: FetchPolicy): Flow<Result2<Solicitations>> = kotlinx.coroutines.flow.flow {
        emitAll(coroutineScope { AuthenticatedSolicitationsFetch(this@UserRepository, fetchPolicy)(this) } as Flow<Result2<Solicitations>>)
    }

    /** Sends the user's edited details (user/details); no cache is touched. */
    suspend fun updateUserInfo(info: UserUpdateInfo): Result2<Unit> = coroutineScope { UserUpdateAuthenticatedLambda(this@UserRepository, info)(this) }

    private val caches get() = userDataSource as UserRepositoryImpl

    /** The cached user and loyalty card. */
    override suspend fun clearCache() {
        with(ClearCacheLambda3(this)) { coroutineScope { invoke() } }
        caches.loyaltyCardCacheDao.clear()
    }

    override suspend fun clearUserData() { RunClearUserData(this)() }

    override suspend fun clearSessionData() { coroutineScope { UserClearWrapperLambda(this@UserRepository)(this) } }

    override suspend fun resetPassword(email: String): Result2<*> = dataRequestExecutor.execute(
        accessLevel = AccessLevel.AUTHORIZED,
        getNetwork = { ResetPasswordLambda(this, email)() }
    )

    /** Whether a biometric password is stored for the e-mail. */
    override suspend fun saveUser(email: String): Result2<*> =
        coroutineScope { UserSaveLambda(this@UserRepository, email)(this) } as Result2<*>

    /** Keeps the password encrypted behind the fingerprint for the e-mail. */
    override suspend fun saveBiometricPassword(email: String, password: CipherTextWrapper): Result2<*> =
        coroutineScope { SubmitCipherTextLambda(this@UserRepository, email, password)(this) } as Result2<*>

    /** Records whether biometric login is activated for the e-mail. */
    override suspend fun setBiometricActivated(email: String, activated: Boolean): Result2<*> =
        dataRequestExecutor.execute(dataSource = DataSource.CACHE, getCache = { SaveFlagAction(this, email, activated)(); true })

    /** Whether biometric login is activated for the e-mail. */
    override suspend fun updateUser(email: String): Result2<*> =
        dataRequestExecutor.execute(dataSource = DataSource.CACHE, getCache = { caches.biometricActivatedCacheDao.read<Boolean>(email) })

    /** The e-mail of the last login. */
    override suspend fun getLastLogin(): Result2<String> =
        coroutineScope { ExecuteDataRequestLambda(this@UserRepository)(this) } as Result2<String>

    /** Changes the logged user's password; no cache is touched. */
    override suspend fun updatePassword(update: UserUpdatePassword): Result2<Unit> = UpdatePasswordLambda(this, update)()

    /** Sets the password of the account the link names; no cache is touched. */
    override suspend fun createPassword(password: UserCreatePassword): Result2<*> =
        coroutineScope { CreatePasswordFlowAction(this@UserRepository, password)(this) }

    /** Forgets the fingerprint-protected password kept for the e-mail. */
    override suspend fun removeBiometricPassword(email: String): Result2<Unit> =
        coroutineScope { TileSetRefreshLambda(this@UserRepository, email)(this) }

    override suspend fun runAuthenticatedEmailUpdate(email: UserUpdateEmail): Result2<*> = RunAuthenticatedEmailUpdate(this, email)()

    override suspend fun networkAuthenticatedRequest(): Result2<User> =
        coroutineScope { NetworkAuthenticatedRequestLambda(this@UserRepository)(this) } as Result2<User>

    /** Sends the marketing opt-ins (PUT user/preferences) and keeps them in the cache. */
    suspend fun updateSolicitations(solicitations: Solicitations): Result2<Unit> =
        coroutineScope { AuthenticatedSaveSolicitationsBlock(this@UserRepository, solicitations)(this) }

    /** Deletes the logged user's account on the backend (DELETE user); no cache is touched. */
    suspend fun deleteAccount(): Result2<Unit> = dataRequestExecutor.execute(
        accessLevel = AccessLevel.AUTHENTICATED,
        getNetwork = { caches.networkDao.deleteAccount() }
    )

    override suspend fun removeLastLogin() = NotificationFlushLambda(this)()

    /** Creates the account of the subscription (POST user); no cache is touched. */
    suspend fun subscribe(subscription: UserSubscription): Result2<*> =
        coroutineScope { SubscribeUserAction(this@UserRepository, subscription)(this) }

    /** The points the signed-in user may convert to Flying Blue miles. */
    suspend fun conversionPointStatusBlueClub(): Result2<fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus> =
        coroutineScope { AuthenticatedFetchAction(this@UserRepository)(this) } as Result2<fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus>
}
