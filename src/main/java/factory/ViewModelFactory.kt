package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.language.LanguageProvider
import app.language2.LanguageViewModel
import app.loyaltycard.GetLoyaltyCardUseCase
import app.loyaltycard.LoyaltyCardViewModel
import app.profile.points.PatternValidator
import app.startup2.StartupPreloader
import app.profile.points.AccorConversionViewModel
import app.profile.points.PointsViewModel
import app.startup.PointsConversionViewModelFactory
import app.startup.ViewModelFactory2

/**
 * Builds the view model of a screen from the use cases its activity took from the component; each constructor
 * serves one screen.
 */
class ViewModelFactory private constructor(private val build: () -> ViewModel) : ViewModelProvider.Factory {

    constructor(getLoyaltyCardUseCase: GetLoyaltyCardUseCase, getLoyaltyCardBitmapUseCase: PatternValidator) :
        this({ LoyaltyCardViewModel(getLoyaltyCardUseCase, getLoyaltyCardBitmapUseCase) })

    constructor(getLanguageUseCase: LanguageProvider, handleLanguageUpdateUseCase: StartupPreloader) :
        this({ LanguageViewModel(getLanguageUseCase, handleLanguageUpdateUseCase) })

    /** The points conversion screens: the partner's view model, built by its own factory. */
    constructor(pointsViewModelFactory: ViewModelFactory2) :
        this({ pointsViewModelFactory.create(PointsViewModel::class.java) })

    constructor(conversionViewModelFactory: PointsConversionViewModelFactory) :
        this({ conversionViewModelFactory.create(AccorConversionViewModel::class.java) })

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = build() as T
}
