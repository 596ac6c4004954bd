package app.repository

import kotlinx.coroutines.withContext
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserFlowLambda : suspend (CoroutineScope) -> MutableSharedFlow<Result2<User>> {
    private final val repository: UserRepository

    constructor(repository: UserRepository) {
        this.repository = repository
    }

    private companion object {
        private val userFlowMutex = Mutex()
    }

    // Creates the shared user flow on first use and seeds it with the cached user.
    override suspend fun invoke(it: CoroutineScope): MutableSharedFlow<Result2<User>> {
        userFlowMutex.withLock {
            if (repository.userJob == null) {
                // The cache read runs on Dispatchers.IO, and its result is cast to Result2<User>
                // without a check.
                val cachedUser: Result2<User> = withContext(
                    Dispatchers.IO,
                    CacheFlowLambda(repository)
                ) as Result2<User>
                // With replay = 1, collectors that subscribe later still receive the latest user at
                // once.
                val sharedFlow: MutableSharedFlow<Result2<User>> =
                    MutableSharedFlow(replay = 1)
                repository.userJob = sharedFlow
                // With replay = 1, this emit does not suspend even when there are no collectors yet.
                sharedFlow.emit(cachedUser)
            }
        }
        return repository.userJob
            ?: throw UninitializedPropertyAccessException("lateinit property userFlow has not been initialized")
    }
}
