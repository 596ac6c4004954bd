/*
 * Fetches one page of shops for the query and optional filters from the owner's syroNor data
 * source.
 */
package app.repository

import app.syronor.repository.SyroNorRepositoryImpl

class SearchWithFiltersLambda(
    private val owner: SyroNorRepository,
    private val query: String,
    private val minAge: Int?,
    private val maxAge: Int?,
    private val city: String?,
    private val country: String?,
    private val active: Boolean?,
    private val verified: Boolean?,
    private val premium: Boolean?,
    private val pageSize: Int?,
    private val page: Int?,
    private val sortOrder: Int?,
    private val descending: Boolean,
) : suspend () -> Any? {
    /**
     * Arguments are positional, so their order must match searchShopsPage; nullable filters pass
     * through as null, and the result may be null.
     */
    override suspend fun invoke(): Any? =
        (owner.syroNorDataSource as SyroNorRepositoryImpl).searchShopsPage(
            query, minAge, maxAge, city, country, active, verified, premium, pageSize, page, sortOrder, descending
        )
}
