/*
 * Reads the points conversion status straight from the user data source, without the executor; the
 * cast requires UserRepositoryImpl.
 */
package app.repository

import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.PointsConversionStatus

class RptnFetchAction(
    private val rptnRepository: UserRepository
) {
    suspend operator fun invoke(): PointsConversionStatus? {
        return (rptnRepository.userDataSource as UserRepositoryImpl).getPointsConversionStatusAlt()
    }
}
