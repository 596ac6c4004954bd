/*
 * Picks the French or English learn-more text from the global config based on isFrench. It then
 * stores that text on the view model from the main dispatcher.
 */
package app.profile.points

import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class LoadLearnMoreTextCoroutine(
    private val isFrench: Boolean,
    private val viewModel: AccorConversionViewModel
) {
    suspend fun run(config: GlobalConfig) {
        val text = if (isFrench) {
            config.accorHotelLearnMore
        } else {
            config.accorHotelLearnMoreEn
        }
        withContext(Dispatchers.Main) {
            viewModel._learnMoreText = text
        }
    }
}
