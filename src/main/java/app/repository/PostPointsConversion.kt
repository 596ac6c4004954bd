/*
 * Posts a points conversion to the network through the networkDao of the user data source.
 */
package app.repository

import app.coroutines.UserRepositoryImpl
import fr.pritadex.myairport.core.domain.model.profile.PointsConversion
import fr.pritadex.myairport.framework.user.datasource.net.model.PointsConversionJson

class PostPointsConversion(
    private val repository: UserRepository,
    private val conversion: PointsConversion
) {

    /**
     * Only partnerId and points are copied into the JSON body, and the cast with as throws
     * ClassCastException if the data source is not a UserRepositoryImpl.
     */
    suspend operator fun invoke() =
        (repository.userDataSource as UserRepositoryImpl).networkDao.convertPointsToAccorHotel(
            PointsConversionJson(
                conversion.partnerId,
                conversion.points
            )
        )
}
