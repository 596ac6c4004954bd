package app.domain

import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu
import kotlinx.coroutines.flow.Flow

/** The services menu of the services tab. */
interface ServiceRepository {
    fun getServiceMenu(fetchPolicy: FetchPolicy): Flow<Result2<ServiceMenu>>
}
