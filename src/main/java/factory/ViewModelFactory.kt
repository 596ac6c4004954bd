package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.language.LanguageProvider
import app.language2.LanguageViewModel
import app.loyaltycard.GetLoyaltyCardUseCase
import app.loyaltycard.LoyaltyCardViewModel
import app.profile.points.PatternValidator
import app.startup2.StartupPreloader

/**
 * Builds the view model of a screen from the use cases its activity took from the component; each constructor
 * serves one screen.
 */
class ViewModelFactory private constructor(private val build: () -> ViewModel) : ViewModelProvider.Factory {

    constructor(getLoyaltyCardUseCase: GetLoyaltyCardUseCase, getLoyaltyCardBitmapUseCase: PatternValidator) :
        this({ LoyaltyCardViewModel(getLoyaltyCardUseCase, getLoyaltyCardBitmapUseCase) })

    constructor(getLanguageUseCase: LanguageProvider, handleLanguageUpdateUseCase: StartupPreloader) :
        this({ LanguageViewModel(getLanguageUseCase, handleLanguageUpdateUseCase) })

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = build() as T
}
