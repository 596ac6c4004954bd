/*
 * Sends one points conversion to the network DAO, copying partner id and points from the domain
 * PointsConversion into a PointsConversionJson.
 */
package app.repository

import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import fr.pritadex.myairport.framework.user.datasource.net.model.PointsConversionJson

internal class ConvertPointsLambda(
    private val repository: UserRepository,
    private val conversion: PointsConversion
) {
    /**
     * The cast throws ClassCastException when userDataSource is not a UserRepositoryImpl.
     */
    suspend operator fun invoke(): Any? = (repository.userDataSource as UserRepositoryImpl).networkDao.convertPointsToFlyingBlue(PointsConversionJson(conversion.partnerId, conversion. points))
}
