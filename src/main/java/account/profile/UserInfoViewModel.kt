package account.profile

import androidx.lifecycle.ViewModel
import app.lazy2.SynchronizedLazy
import app.profile.points.PatternValidator
import fr.pritadex.myairport.app_main.sybetor.model.CountryPhoneModel

class UserInfoViewModel(
    private val patternValidator: PatternValidator,
    private val getDefaultCountryPhoneUseCase: PatternValidator,
    private val getCurrentUserUseCase: GetCultureCodeUseCase,
    private val updateUserInfoUseCase: GetCultureCodeUseCase
) : ViewModel() {
    private var pendingEmail: String? = null
    /**
     * Built lazily; selectCountryPhoneCoroutine pushes the chosen country into it.
     */
    val userState by createLazyWith(ViewModelFactoryLambda.VARIANT_3)

    private val saveState by createLazyWith(ViewModelFactoryLambda.VARIANT_4)

    private val errorState by createLazyWith(ViewModelFactoryLambda.VARIANT_5)

    /**
     * Public so selectCountryPhoneCoroutine can assign it; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedCountryPhone: CountryPhoneModel

    private fun <T> createLazyWith(initializer: () -> T) = SynchronizedLazy(initializer)
}
