package app.countryphone

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.flow2.RoadmapCountViewModel
import app.indoor.poi.GetNearestTerminalUseCase
import app.syronor.bookmarks.RoadmapPoiViewModel
import app.booking.orders.NewsInfoViewModel
import app.language.LanguageProvider
import app.misc.CountryPhoneLoader
import app.news.viewmodel.NewsInteractor
import app.redirect.RedirectViewModel
import app.usecase.GetRoadmapsCountUseCase as SendSolveRaUseCase

/**
 * kind records which constructor ran, so each value of kind always pairs with its matching
 * dependency type and the casts below hold.
 */
class ViewModelFactory private constructor(private val kind: Int, private val dependency: Any) :
    ViewModelProvider.Factory {
    constructor(dependency: CountryPhoneLoader) : this(0, dependency)
    constructor(dependency: LanguageProvider) : this(1, dependency)
    constructor(dependency: SendSolveRaUseCase) : this(2, dependency)
    constructor(dependency: GetNearestTerminalUseCase) : this(3, dependency)
    constructor(dependency: NewsInteractor) : this(4, dependency)

    /**
     * modelClass is ignored; the view model built depends only on which constructor was used.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (kind) {
            0 -> CountryPhoneViewModel(dependency as CountryPhoneLoader)
            1 -> RedirectViewModel(dependency as LanguageProvider)
            2 -> RoadmapCountViewModel(dependency as SendSolveRaUseCase)
            3 -> RoadmapPoiViewModel(dependency as GetNearestTerminalUseCase)
            else -> NewsInfoViewModel(dependency as NewsInteractor)
        } as T
    }

    /**
     * The extras overload goes through create(modelClass) with this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        create(modelClass)
}
