package app.repository

import app.coroutines.Dispatchers2
import app.flow.SharedFlowFactory
import app.mapper.DomainMapper

/**
 * Returns the stored flow when one exists; otherwise fetches on the IO dispatcher and stores the
 * flow before emitting into it.
 */
class NewsInfoLoader(
    private val repository: InfoRepositoryImpl,
) {
    // Loads the news info only once and keeps it in a replaying flow.
    suspend operator fun invoke() = repository.newsInfoFlow
        ?: DomainMapper.withCoroutineContext(
            context = Dispatchers2.io,
            block = FetchNewsInfo(repository)
        ).let { newsInfo ->
            SharedFlowFactory.create(1, null, 4)
                .also { repository.newsInfoFlow = it }
                .also { it.emit(newsInfo) }
        }
}
