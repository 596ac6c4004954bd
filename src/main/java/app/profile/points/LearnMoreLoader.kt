/*
 * Consumes a GlobalConfig and stores one of its learn-more strings on the view model.
 * StoreMessageTask does the storing and runs through DomainMapper.withCoroutineContext on
 * Dispatchers.Main. Because StoreMessageTask takes a nullable string, either config field can be
 * passed as it stands, and that includes a null value.
 */
package app.profile.points

import app.mapper.DomainMapper
import kotlinx.coroutines.withContext
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.Dispatchers

class LearnMoreLoader(
    private val useEnglish: Boolean,
    private val viewModel: PointsViewModel
) : suspend (GlobalConfig) -> Unit {
    override suspend fun invoke(config: GlobalConfig) {
        DomainMapper.withCoroutineContext(
            context = Dispatchers.Main,
            block = StoreMessageTask(
                viewModel = viewModel,
                // A true flag selects the "En" variant, otherwise flyingBlueLearnMore.
                message = if (useEnglish) {
                    config.flyingBlueLearnMoreEn
                } else {
                    config.flyingBlueLearnMore
                }
            )
        )
    }
}
