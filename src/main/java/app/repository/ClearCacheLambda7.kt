/*
 * Clears the shop category cache of the owner's SyroNor data source, which must be a
 * SyroNorRepositoryImpl for the cast to succeed.
 */
package app.repository

import app.syronor.repository.SyroNorRepositoryImpl

internal class ClearCacheLambda7 : suspend () -> Unit {
    private val owner: SyroNorRepository

    constructor(owner: SyroNorRepository) {
        this.owner = owner
    }

    override suspend operator fun invoke() {
        (owner.syroNorDataSource as SyroNorRepositoryImpl).shopCategoryCacheDao.clear()
    }
}
