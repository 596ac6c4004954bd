package app.news.viewmodel

import androidx.lifecycle.MutableLiveData
import fr.pritadex.myairport.core.domain.model.info.NewsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import newstarget.NewsInfoTarget
import app.auth.EmptyResult
import app.auth.ErrorSignal
import result.ResultState
import app.auth.Success

class NewsFlowCollector(
    private val viewModel: NewsInteractor,
    private val newsLiveData: MutableLiveData<NewsInfo?>,
    private val uiState: NewsInfoTarget
) : FlowCollector<ResultState> {

    override suspend fun emit(value: ResultState) {
        handleEvent(
            event = value,
        )
    }

    private suspend fun handleEvent(
        event: ResultState
    ) {
        // An ErrorSignal changes nothing, so observers keep the last published value.
        when (event) {
            is ErrorSignal -> Unit
            is EmptyResult -> {
                // LiveData.value may only be set on the main thread, hence the switch to
                // Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    newsLiveData.value = null
                }
            }

            is Success -> {
                // Only the news entry matching this target is published
                val info = event.items.firstOrNull {
                    // If several items share the targetId, the first one wins.
                    it.targetId == uiState.targetId
                }

                if (info != null) {
                    withContext(Dispatchers.Main) {
                        newsLiveData.value = info
                    }
                } else {
                    // No matching entry clears the value, as an empty result does.
                    withContext(Dispatchers.Main) {
                        newsLiveData.value = null
                    }
                }
            }
        }
    }
}
