/*
 * Turns each successful global-config result into a language-specific banner string and writes it
 * into a shared reference that the caller reads after collection. Non-success results leave the
 * reference unchanged.
 */
package banner

import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.FlowCollector
import app.auth.Result2
import app.auth.Success
import kotlin.jvm.internal.Ref

class BannerUpdateCollector(val holder: Ref.ObjectRef<String?>,
                             val isFrench: Boolean) : FlowCollector<Result2<GlobalConfig>> {
    override suspend fun emit(value: Result2<GlobalConfig>) {
        if (value is Success) {
            val config = value.data
            holder.element = if (isFrench) config.misterFlyBannerFR else config.misterFlyBannerEN
        }
    }
}
