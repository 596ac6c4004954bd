/*
 * Reads the shop categories from the owner's SyroNor data source, using whichever DataSource the
 * caller names.
 */
package app.repository

import app.auth.DataSource

class MapDataRequestHandler internal constructor(private val owner: SyroNorRepository) {

    suspend operator fun invoke(source: DataSource) =
        owner.syroNorDataSource.getShopCategories(source)
}
