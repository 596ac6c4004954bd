/*
 * Builds a banner model. It picks French or English from the current language, and a null language
 * counts as English. It collects the config flow with a collector that fills a shared holder, then
 * reads the holder.
 */
package banner

import android.content.Context
import app.config.GetGlobalConfigUseCase
import fr.pritadex.myairport.R
import fr.pritadex.myairport.core.domain.model.language.Language
import language.GetLanguageUseCase
import app.banner2.BannerModel
import app.auth.FetchPolicy
import java.util.Locale
import kotlin.jvm.internal.Ref

class BannerUrlResolver(
    val getLanguageUseCase: GetLanguageUseCase,
    val getGlobalConfigUseCase: GetGlobalConfigUseCase
) {

    suspend fun resolveUrl(context: Context): BannerModel {
        val language: Language? = getLanguageUseCase()
        val isFrench = language?.locale == Locale.FRENCH
        val holder = Ref.ObjectRef<String?>()

        val alt = context.getString(R.string.movider_luggage_transfer)
        val baseURL = if (isFrench) "https://flights-fr.example/" else "https://flights-en.example/"
        // Collection suspends until the flow completes. If no Success arrives, the holder stays
        // null and the model carries a null banner.
        val event = getGlobalConfigUseCase.updateConfig(FetchPolicy.CACHE_FIRST)
        event.collect(
            BannerUpdateCollector(holder, isFrench)
        )
        return BannerModel(holder.element, baseURL, alt)
    }
}
