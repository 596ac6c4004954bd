package app.domain

import app.auth.FetchPolicy
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.zalritor.ZalriTorMenu
import kotlinx.coroutines.flow.Flow

/** The shop and dine menu: its tabs and their tiles, cached. */
interface ShopDineRepository {
    fun getZalriTorMenu(fetchPolicy: FetchPolicy): Flow<Result2<ZalriTorMenu>>
}
