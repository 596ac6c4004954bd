/*
 * Keeps the user-info screen's state: the selected phone country, a pending e-mail and three
 * LiveData holders for the country, the save outcome and the phone validation. The holders come
 * from ViewModelFactoryLambda variants through SynchronizedLazy delegates. countryPhone reads a
 * lateinit field, so it throws until something assigns it, as selectCountryPhoneCoroutine does.
 */
package account.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lazy2.SynchronizedLazy
import app.profile.points.PatternValidator
import app.validation.ValidationState
import core.livedata.SingleLiveEvent
import displaymode.DisplayMode
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

class UserInfoViewModel(
    val patternValidator: PatternValidator,
    private val getDefaultCountryPhoneUseCase: PatternValidator,
    val getCurrentUserUseCase: GetCultureCodeUseCase,
    val updateUserInfoUseCase: GetCultureCodeUseCase
) : ViewModel() {
    var pendingEmail: String? = null
    /**
     * Only the LiveData class is checked by these casts; the type argument is erased, so a
     * mismatched element type shows up only where a value is read.
     */
    @Suppress("UNCHECKED_CAST")
    val userState by createLazyWith { ViewModelFactoryLambda.VARIANT_3() as MutableLiveData<CountryPhoneModel> }

    /** The phone number's save: loading, then its outcome. */
    @Suppress("UNCHECKED_CAST")
    val saveState by createLazyWith { ViewModelFactoryLambda.VARIANT_4() as SingleLiveEvent<DisplayMode> }

    /** The phone number's validation. */
    @Suppress("UNCHECKED_CAST")
    val errorState by createLazyWith { ViewModelFactoryLambda.VARIANT_5() as SingleLiveEvent<ValidationState> }

    lateinit var selectedCountryPhone: CountryPhoneModel

    /** The chosen country, which the sheet hands back and the saved number starts with. */
    val countryPhone: CountryPhoneModel get() = selectedCountryPhone

    private fun <T> createLazyWith(initializer: () -> T) = SynchronizedLazy(initializer)
}
