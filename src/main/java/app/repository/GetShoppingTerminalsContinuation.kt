/*
 * Returns the result of isSyroNorAvailable for key and languageCode, called on the repository's
 * data source cast to SyroNorRepositoryImpl.
 */
package app.repository

import app.syronor.repository.SyroNorRepositoryImpl

internal class GetShoppingTerminalsContinuation(
  private val repository: SyroNorRepository,
  private val key: String,
  private val languageCode: String
) {

  suspend operator fun invoke(): Any =
    (repository.syroNorDataSource as SyroNorRepositoryImpl).isSyroNorAvailable(key, languageCode)
}
