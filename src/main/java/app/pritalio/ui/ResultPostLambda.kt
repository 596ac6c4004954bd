/*
 * Hands a Result2 of any type, together with the view model's error LiveData, to
 * DomainMapper.processWithRetryDefault for handling.
 */
package app.pritalio.ui

import app.mapper.DomainMapper
import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault

internal class ResultPostLambda(
  private val viewModel: RptnViewModel,
) : suspend (Result2<*>) -> Unit {
  public override suspend operator fun invoke(result: Result2<*>) {
    val errorLiveData = viewModel.errorLiveDataLazy.value
    DomainMapper.processWithRetryDefault(result, errorLiveData)
  }
}
