package banner

import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.FlowCollector
import app.mapper.DomainMapper
import outcome.Outcome
import kotlin.jvm.internal.Ref

class BannerUpdateCollector(val holder: Ref.ObjectRef<String?>,
                             val isFrench: Boolean) : FlowCollector<Outcome> {
    override suspend fun emit(value: Outcome) {
        // Each mapped config overwrites the holder, so the last one emitted wins.
        DomainMapper.mapSuccessValue(value) { config: GlobalConfig ->
            holder.element = if (isFrench) config.misterFlyBannerFR else config.misterFlyBannerEN
        }
    }
}
