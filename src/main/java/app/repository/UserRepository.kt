package app.repository

import fr.pritadex.myairport.core.domain.model.profile.LoyaltyCard
import fr.pritadex.myairport.core.domain.model.profile.User
import fr.pritadex.myairport.framework.user.datasource.cache.model.LoyaltyCardEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserAddressEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserLoyaltyEntity
import app.auth.AuthFlowCoordinator
import app.datasource.UserCacheProvider
import app.domain.BookingApi
import app.state.ObservableState
import app.util.toIsoString

/**
 * Caches the user and loyalty data; userJob and loyaltyJob each hold an ObservableState and stay
 * null until a caller assigns one.
 */
public class UserRepository(
    val userDataSource: UserCacheProvider,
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
                birthDate = user.birthDate?.toIsoString(),
                phoneNumber = user.phoneNumber,
                companyName = user.companyName,
                loyalty = user.userLoyalty?.run {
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
    var userJob: ObservableState? = null
    var loyaltyJob: ObservableState? = null
}
