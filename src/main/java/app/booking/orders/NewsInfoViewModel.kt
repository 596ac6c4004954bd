package app.booking.orders

import app.mapper.DomainMapper
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import newstarget.NewsInfoTarget
import app.news.viewmodel.NewsInteractor
import app.lazy2.SynchronizedLazy
import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import kotlinx.coroutines.Dispatchers

/**
 * View model for the news info.
 *
 */
class NewsInfoViewModel ( // Les objets possédant le mot clé "interactor" ont pour but d'être des use cases.
    val handleNewsInfoLiveDataUpdateUseCase: NewsInteractor
) : ViewModel() {

    val newsInfo = SynchronizedLazy { MutableLiveData<NewsInfo?>() }

    /**
     * The collection starts at construction and, tied to viewModelScope, is cancelled when the
     * view model is cleared.
     */
    init {
        // Une coroutine est lancée dans le scope de ce ViewModel pour récupérer les nouvelles informations actualitées.
        DomainMapper.launchWithContext(context = viewModelScope) {
            // collectNews runs on IO. Results go only to newsInfo, for the orders target.
            DomainMapper.withCoroutineContext(Dispatchers.IO) {
                handleNewsInfoLiveDataUpdateUseCase.collectNews(
                    NewsInfoTarget.NEWS_INFO_ORDERS_TARGET,
                    newsInfo.value
                )
            }
        }
    }
}
