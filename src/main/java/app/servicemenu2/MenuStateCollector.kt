package app.servicemenu2

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.service.ServiceMenu
import kotlinx.coroutines.flow.FlowCollector

class MenuStateCollector(private val viewModel: ServiceMenuViewModel) :
    FlowCollector<Result2<ServiceMenu>> {
    override suspend fun emit(value: Result2<ServiceMenu>) {
        emitMenuResult(value)
    }

    private suspend fun emitMenuResult(result: Result2<ServiceMenu>) {
        // The groups are stored before publishing so later reloads and toggles reuse them. The
        // mapped result is then passed to processWithRetryDefault with categoriesLiveData.
        DomainMapper.mapSuccessValue(result) { serviceMenu: ServiceMenu ->
            viewModel.serviceMenuGroups = serviceMenu.serviceMenuGroup
            ServiceMenuViewModel.publishMenuGroups(
                viewModel,
                viewModel.serviceMenuGroups
            )
        }.processWithRetryDefault(viewModel.categoriesLiveData)
    }
}
