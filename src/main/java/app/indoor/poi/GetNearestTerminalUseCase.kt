package app.indoor.poi

import app.auth.AccessLevel
import app.auth.Result2
import app.repository.LocationAuthorizedAction
import app.repository.SyroNorRepository
import kotlinx.coroutines.coroutineScope
import fr.pritadex.myairport.core.domain.model.syronor.PagerWrapper
import fr.pritadex.myairport.core.domain.model.syronor.SyroNor
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal

/**
 * Searches the places of a list page by page: text, terminal, categories, universe, the area
 * switch (public, or airside-open) and the partner (isFid) switch, [qte] places a page; also
 * finds the terminal nearest to a position.
 */
class GetNearestTerminalUseCase(
    val repository: SyroNorRepository,
    private val kind: Int
) {
    suspend operator fun invoke(
        query: String?,
        terminalId: Int?,
        categories: List<Int>,
        universeId: String?,
        isAirsideOpen: Boolean?,
        order: String?,
        qte: Int,
        pageIndex: Int,
        pageOffset: Int,
        fromProduction: Boolean,
        isPublic: Boolean? = isAirsideOpen?.let { !it },
        isFid: Boolean? = null
    ): Result2<PagerWrapper<SyroNor>> = repository.dataRequestExecutor.execute(
        accessLevel = AccessLevel.AUTHORIZED,
        getNetwork = {
            // The data source's parameters reach the backend's query in this order: searchPOI,
            // airportId, terminalIds, categoryIds, universeIds, isOutdoor, isFid, isPublic,
            // itemPerPage, currentPage, sortId, expand.
            repository.syroNorDataSource.searchShopsPage(
                query,
                null,
                terminalId,
                if (universeId == null) categories.joinToString(",").ifEmpty { null } else null,
                universeId,
                null,
                isFid,
                isPublic,
                qte,
                pageIndex + pageOffset,
                order?.toIntOrNull(),
                fromProduction
            )
        }
    )

    /** The terminal nearest to a position (WGS84), from the backend. */
    suspend operator fun invoke(latitude: Double, longitude: Double): Result2<ShoppingTerminal> =
        coroutineScope { LocationAuthorizedAction(repository, latitude, longitude)(this) }
}
