package app.profile.points

import fr.pritadex.myairport.core.domain.model.profile.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoyaltyPointsLambda(private val parent: PointsViewModel2) {


    suspend fun execute(user: User) {

        // Users without loyalty data or points leave the points untouched.
        val nbPoint = user.userLoyalty?.nbPoint ?: return
        val points = nbPoint.toInt()
        // LiveData.value may only be set on the main thread, hence this switch.
        withContext(Dispatchers.Main) {
            parent.pointsLive.value = points
        }

    }

}
