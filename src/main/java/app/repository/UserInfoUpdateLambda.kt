/*
 * Sends a user's profile changes to the backend. The domain info is mapped to the JSON request
 * body before the network call.
 */
package app.repository

import app.util2.DateTimeUtils
import app.mapper.toUserAddressJson
import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateInfoJson

/**
 * Being a suspend () -> Unit, this object can be passed directly as an onSuccess callback.
 */
internal class UserInfoUpdateLambda(
    private val repository: UserRepository,
    private val info: UserUpdateInfo,
) : suspend () -> Unit {
    /**
     * A null birthday or address is sent as null; otherwise the birthday becomes an ISO string via
     * DateTimeUtils, and the single address becomes a one-element list.
     */
    override suspend operator fun invoke() =
        (repository.userDataSource as UserRepositoryImpl).networkDao.updateUserInfo(
            UserUpdateInfoJson(
                lastName = info.lastName,
                firstName = info.firstName,
                email = info.email,
                genderId = info.genderId,
                phoneNumber = info.phoneNumber,
                birthdayDateTime = info.birthday?.let { DateTimeUtils.toIsoString(it) },
                companyName = info.companyName,
                addresses = info.addresses?.let { listOf(it.toUserAddressJson()) }
            )
        )
}
