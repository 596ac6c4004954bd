package app.pritalio.ui

import app.auth.DataResult
import app.mapper.DomainMapper

internal class ResultPostLambda(
  private val viewModel: RptnViewModel,
) : suspend (DataResult<*>) -> Unit {
  public override suspend operator fun invoke(result: DataResult<*>) {
    val errorLiveData = viewModel.errorLiveDataLazy.value
    // Every save result, whether Success or ErrorSignal, goes through DomainMapper with the error
    // holder.
    DomainMapper.processWithRetryDefault(result, errorLiveData)
  }
}
