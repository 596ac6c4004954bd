/*
 * Turns each emitted result into one LiveData value for a single target: an error leaves the
 * current value untouched, an empty result clears it, and a success publishes the first entry
 * whose targetId matches the target's, or null when none does.
 */
package app.news.viewmodel

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import newstarget.NewsInfoTarget
import app.auth.EmptyResult
import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success

class NewsFlowCollector(
    private val viewModel: NewsInteractor,
    private val newsLiveData: MutableLiveData<NewsInfo?>,
    private val uiState: NewsInfoTarget
) : FlowCollector<Result2<List<NewsInfo>>> {

    override suspend fun emit(value: Result2<List<NewsInfo>>) {
        handleEvent(
            event = value,
        )
    }

    private suspend fun handleEvent(
        event: Result2<List<NewsInfo>>
    ) {
        // ErrorSignal keeps whatever value was published before, unlike EmptyResult, which clears
        // it.
        when (event) {
            is ErrorSignal -> Unit
            is EmptyResult -> {
                // MutableLiveData.value may only be set on the main thread, so each write switches
                // to Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    newsLiveData.value = null
                }
            }

            is Success -> {
                // Only the news entry matching this target is published
                val info = event.data.firstOrNull {
                    it.targetId == uiState.targetId
                }

                // For example, entries with targetIds 3 and 7 and a target of 5 match nothing, so
                // null is published.
                if (info != null) {
                    withContext(Dispatchers.Main) {
                        newsLiveData.value = info
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        newsLiveData.value = null
                    }
                }
            }
        }
    }
}
