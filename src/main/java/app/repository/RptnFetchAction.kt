package app.repository

import app.coroutines.UserRepositoryImpl

class RptnFetchAction(
    private val rptnRepository: UserRepository
) {
    suspend operator fun invoke(): Result<Int?> {
        // The cast throws ClassCastException unless userDataSource is a UserRepositoryImpl.
        return (rptnRepository.userDataSource as UserRepositoryImpl).getPointsConversionStatusAlt()
    }
}
