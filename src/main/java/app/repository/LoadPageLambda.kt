/*
 * Captures a DataSource and an Int so that a later call with no arguments can load shopping
 * terminals from the SyroNor data source.
 */
package app.repository

import app.auth.DataSource
import app.syronor.repository.SyroNorRepositoryImpl

class LoadPageLambda(
    private val owner: SyroNorRepository,
    private val item: DataSource,
    private val page: Int,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        // The stored page value is sent as the terminalType argument.
        return (owner.syroNorDataSource as SyroNorRepositoryImpl).getShoppingTerminals(
            dataSource = this.item,
            terminalType = this.page,
        )
    }
}
