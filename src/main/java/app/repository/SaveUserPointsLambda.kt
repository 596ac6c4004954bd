/*
 * Converts a UserPoints domain object into a UserPointsEntity and saves it through the user data
 * source's points cache DAO. Each of the three point lists is mapped element by element into its
 * entity type, and the expiration date is formatted as an ISO string. A null list or date stays
 * null in the entity, while an empty list becomes an empty entity list, so the cache keeps absent
 * data apart from no entries.
 */
package app.repository

import fr.pritadex.myairport.core.domain.model.profile.UserPoints
import fr.pritadex.myairport.framework.user.datasource.cache.model.EarningPointEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.ExpirationPointEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.HistoryPointEntity
import fr.pritadex.myairport.framework.user.datasource.cache.model.UserPointsEntity

import app.coroutines.UserRepositoryImpl
import app.util2.DateTimeUtils

import java.util.ArrayList

class SaveUserPointsLambda(
    private val owner: UserRepository,
) : suspend (UserPoints) -> Unit {
    override suspend operator fun invoke(points: UserPoints) {
        val expirationPoints = points.expirationPoints
        val arrayList: ArrayList<ExpirationPointEntity>?
        if (expirationPoints != null) {
            // Capacity matches the source size, so for example 3 expiration points fill the list
            // without it having to grow.
            val expirationEntities = ArrayList<ExpirationPointEntity>(expirationPoints.size)

            for (point in expirationPoints) {
                // Expiration entries keep their date in seconds, while earning and history entries
                // below carry milliseconds; each value is copied as it is, with no unit
                // conversion.
                val entity = ExpirationPointEntity(point.nbPoints, point.dateInSeconds)
                expirationEntities.add(entity)
            }
            arrayList = expirationEntities
        } else {
            arrayList = null
        }
        val earningPoints = points.earningPoints
        val arrayList2: ArrayList<EarningPointEntity>?
        if (earningPoints != null) {
            val earningEntities = ArrayList<EarningPointEntity>(earningPoints.size)

            for (point in earningPoints) {
                val entity = EarningPointEntity(point.nbPoints, point.dateInMilliseconds, point.airport, point.origin)
                earningEntities.add(entity)
            }
            arrayList2 = earningEntities
        } else {
            arrayList2 = null
        }
        val historyPoints = points.historyPoints
        val arrayList3: ArrayList<HistoryPointEntity>?
        if (historyPoints != null) {
            val historyEntities = ArrayList<HistoryPointEntity>(historyPoints.size)

            for (point in historyPoints) {
                // History entries are the only ones that also carry a terminal.
                val historyPointEntity = HistoryPointEntity(
                    point.nbPoints,
                    point.dateInMilliseconds,
                    point.airport,
                    point.terminal,
                    point.origin
                )
                historyEntities.add(historyPointEntity)
            }
            arrayList3 = historyEntities
        } else {
            arrayList3 = null
        }
        val expirationDate = points.expirationDate
        val isoString: String?
        if (expirationDate != null) {
            // DateTimeUtils supplies toIsoString as a member extension, so it can only be called
            // inside with(DateTimeUtils).
            isoString = with(DateTimeUtils) { expirationDate.toIsoString() }
        } else {
            isoString = null
        }
        // Arguments are positional, in the order expiration list, earning list, history list, then
        // expiration date.
        val userPointsEntity = UserPointsEntity(arrayList, arrayList2, arrayList3, isoString)
        (owner.userDataSource as UserRepositoryImpl).pointsCacheDao.save(
            userPointsEntity
        )
    }
}
