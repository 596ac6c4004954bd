package results

import androidx.lifecycle.MutableLiveData
import app.auth.ErrorSignal
import app.auth.Result2
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.exception.BusinessException
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType

/**
 * Posts the display mode of a result to [state], as processWithRetryDefault does; a failure shows the message
 * [matchers] give its business error, else [defaultMessage]. Returns the result unchanged.
 */
fun <T> Result2<T>.postResult(
    state: MutableLiveData<in DisplayMode>?,
    defaultMessage: Int? = null,
    matchers: Map<BusinessExceptionType, Int>? = null
): Result2<T> {
    if (this !is ErrorSignal) return processWithRetryDefault(state)
    state?.postValue(CloseScreenEvent(matchers?.get((error as? BusinessException)?.businessExceptionType) ?: defaultMessage))
    return this
}
