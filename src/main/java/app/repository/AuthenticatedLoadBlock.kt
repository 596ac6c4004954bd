package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.Result2
import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.framework.user.datasource.net.model.UserInfoJson
import kotlinx.coroutines.CoroutineScope

class AuthenticatedLoadBlock(
    private val profileRepository: UserRepository
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Result2<UserInfoJson> {
        // Requires AccessLevel.AUTHENTICATED, with no cache reader. Only the network profile fetch
        // runs, and nothing is stored locally.
        return profileRepository.dataRequestExecutor.execute(
            accessLevel = AccessLevel.AUTHENTICATED,
            dataSource = DataSource.NETWORK,
            getNetwork = { (profileRepository.userDataSource as UserRepositoryImpl).networkDao.getUserInfo() },
        )
    }
}
