/*
 * Keeps the password-creation form and the observables a password screen watches, and hands
 * submission to CreatePasswordCoroutine, which runs it on the Default dispatcher. Each observable
 * is built lazily on first read. passwordState and submitState are single-shot events, and the two
 * error states are plain MutableLiveData.
 */
package account.profile

import account.password.CreatePasswordInteractor
import account.password.UserCreatePasswordModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.profile.points.PatternValidator
import core.livedata.SingleLiveEvent
import fr.pritadex.myairport.core.domain.model.profile.UserCreatePassword

class PasswordViewModel(val patternValidator: PatternValidator,
                        val handleUserPasswordCreationUseCase: CreatePasswordInteractor) : ViewModel() {

    /**
     * Null until set, so reading userCreatePasswordModel before then throws a NullPointerException
     * through the !!.
     */
    var uiState: UserCreatePasswordModel? = null

    /** The form the activity set from the link; the fields fill the password in. */
    val userCreatePasswordModel: UserCreatePasswordModel get() = uiState!!

    /** Sends the password; the confirmation event or the error follows on the live data. */
    suspend fun createPassword(password: UserCreatePassword) = CreatePasswordCoroutine(this, password)()

    /**
     * Kotlin's default lazy is synchronized, so each holder is built only once per view model.
     */
    val passwordState by lazy(::createStateHolder)

    val passwordErrorState by lazy(::createLiveData)

    val confirmErrorState by lazy(::createLiveData1)

    val submitState: SingleLiveEvent<Any?> by lazy(::createLiveData2)

    private fun createStateHolder(): SingleLiveEvent<Any?> {
        return kotlin.run { SingleLiveEvent<Any?>() }
    }

    private fun createLiveData(): MutableLiveData<Any?> {
        return kotlin.run { MutableLiveData<Any?>() }
    }

    private fun createLiveData1(): MutableLiveData<Any?> {
        return kotlin.run { MutableLiveData<Any?>() }
    }

    private fun createLiveData2(): SingleLiveEvent<Any?> {
        return kotlin.run { SingleLiveEvent<Any?>() }
    }
}
