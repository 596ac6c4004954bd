package app.core.extensions

import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import displaymode.BannerInitEvent
import displaymode.ClearErrorEvent
import displaymode.CloseScreenEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.core.domain.model.exception.BusinessException
import fr.pritadex.myairport.core.domain.model.exception.BusinessExceptionType

/**
 * The display mode a result asks for: the content for a Success, the no-data view for an EmptyResult, the error
 * view for an ErrorSignal (with the message [matchers] gives its business error, else [defaultMessage]).
 */
fun <T> toErrorUiState(result: Result2<T>, matchers: Map<BusinessExceptionType, Int>?, defaultMessage: Int?): DisplayMode =
    when (result) {
        is Success -> ClearErrorEvent(result.data)
        is EmptyResult -> BannerInitEvent()
        is ErrorSignal -> CloseScreenEvent(matchers?.get((result.error as? BusinessException)?.businessExceptionType) ?: defaultMessage)
    }
