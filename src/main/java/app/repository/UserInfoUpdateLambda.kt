package app.repository

import app.util2.DateTimeUtils
import com.bumptech.glide.toUserAddressJson
import fr.pritadex.myairport.core.domain.model.profile.UserUpdateInfo
import fr.pritadex.myairport.framework.user.datasource.net.model.UserUpdateInfoJson

internal class UserInfoUpdateLambda(
    private val repository: UserRepositoryImpl,
    private val info: UserUpdateInfo,
) {
    /**
     * Fields are copied one for one, except birthday and addresses, which need conversion.
     */
    suspend operator fun invoke() =
        repository.userDataSource.networkDao.updateUser(
            UserUpdateInfoJson(
                lastName = info.lastName,
                firstName = info.firstName,
                email = info.email,
                genderId = info.genderId,
                phoneNumber = info.phoneNumber,
                birthday = info.birthday?.let { DateTimeUtils.toIsoString(it) },
                companyName = info.companyName,
                addresses = info.addresses?.let { listOf(it.toUserAddressJson()) }
            )
        )
}
