package app.servicemenu2

import app.auth.FetchPolicy
import app.domain.ServiceRepository

/** The services tab's menu (groups of items, with their sub-groups), as the fetch policy says. */
class GetServiceMenuUseCase(private val serviceRepository: ServiceRepository) {
    fun runCoroutine(fetchPolicy: FetchPolicy) = serviceRepository.getServiceMenu(fetchPolicy)
}
