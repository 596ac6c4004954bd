package app.mapper

import androidx.lifecycle.MutableLiveData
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
 * Posts the display mode a result asks for to [state]: the content for a Success, the no-data view for an
 * EmptyResult, the error view (default message, with its retry) for an ErrorSignal. Returns the result unchanged.
 */
fun <T> Result2<T>.processWithRetryDefault(
    state: MutableLiveData<in DisplayMode>?,
    providedMatchers: Map<BusinessExceptionType, Int>? = null
): Result2<T> {
    state?.postValue(
        when (this) {
            is Success -> ClearErrorEvent(data)
            is EmptyResult -> BannerInitEvent()
            // A business error that the caller matched shows the caller's message.
            is ErrorSignal -> CloseScreenEvent(providedMatchers?.get((error as? BusinessException)?.businessExceptionType))
        }
    )
    return this
}

/** Runs [block] on the value of a Success; other results do nothing. Returns the result unchanged. */
suspend fun <T> Result2<T>.mapSuccessValue(block: suspend (T) -> Unit): Result2<T> {
    if (this is Success) block(data)
    return this
}

/** Runs onSuccess with the data of a success, and onFailure with any other result. */
suspend fun <T> Result2<T>.awaitOutcome(onSuccess: suspend (T) -> Unit, onFailure: suspend (Result2<T>) -> Unit) {
    if (this is Success) onSuccess(data) else onFailure(this)
}

/** As [processWithRetryDefault], with [defaultMessage] shown by the error view of an ErrorSignal. */
fun <T> Result2<T>.processWithRetryDefault(state: MutableLiveData<in DisplayMode>?, defaultMessage: Int): Result2<T> {
    if (this !is ErrorSignal) return processWithRetryDefault(state)
    state?.postValue(CloseScreenEvent(defaultMessage))
    return this
}

/*
 * The helpers above in their static form, the result first, as the launcher tasks
 * (app/profile/points ConvertPointsTask, LoadConversionTask, ConversionResultCollector) call them.
 */
@JvmName("awaitOutcomeOf")
suspend fun <T> awaitOutcome(result: Result2<T>, onSuccess: suspend (T) -> Unit, onError: suspend (Result2<T>) -> Unit) =
    result.awaitOutcome(onSuccess, onError)

@JvmName("processWithRetryDefaultOf")
fun processWithRetryDefault(
    result: Result2<*>,
    liveData: MutableLiveData<in DisplayMode>?,
    errorState: Map<BusinessExceptionType, Int>?
): Result2<*> = result.processWithRetryDefault(liveData, errorState)

/** The result comes typed Any? from a repository lambda; it is a Result2 of the mapper's type. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> mapSuccessValue(result: Any?, mapper: suspend (T) -> Unit): Result2<T> =
    (result as Result2<T>).mapSuccessValue(mapper)
