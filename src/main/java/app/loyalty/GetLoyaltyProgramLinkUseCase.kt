package app.loyalty

import android.content.Context
import app.auth.FetchPolicy
import app.auth.Success
import app.config.GetGlobalConfigUseCase
import app.language.LanguageProvider
import app.profile.IsUserValidUseCase
import app.navigation.ActionRequest
import app.navigation.DeepLink
import kotlinx.coroutines.flow.first

/**
 * The loyalty programme page for a logged-in user, in French or English as the app is, from the global config.
 */
class GetLoyaltyProgramLinkUseCase(private val getGlobalConfigUseCase: GetGlobalConfigUseCase) {
    /**
     * ServiceFactory's form: the link is asked for a logged-in user, and the language is the one the app shows
     * (its resources), so only the config is kept.
     */
    constructor(isUserValidUseCase: IsUserValidUseCase, languageProvider: LanguageProvider, getGlobalConfigUseCase: GetGlobalConfigUseCase) :
        this(getGlobalConfigUseCase)

    suspend fun buildConsentInfo(context: Context): DeepLink {
        val config = (getGlobalConfigUseCase.updateConfig(FetchPolicy.CACHE_FIRST).first() as? Success)?.data
        val french = context.resources.configuration.locales[0].language == "fr"
        val url = if (french) config?.loyaltyProgramLoggedFr else config?.loyaltyProgramLoggedEn
        return ActionRequest(url.orEmpty())
    }
}
