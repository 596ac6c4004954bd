package app.dine

import app.auth.FetchPolicy
import app.auth.Result2
import app.domain.ShopDineRepository
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import kotlinx.coroutines.flow.Flow

/** The shop and dine menu (its tabs and their tiles), as [fetchPolicy] asks for it. */
class GetZalriTorMenuUseCase(private val shopDineRepository: ShopDineRepository) {
    fun execute(fetchPolicy: FetchPolicy): Flow<Result2<ZalriTorMenu>> =
        shopDineRepository.getZalriTorMenu(fetchPolicy)
}
