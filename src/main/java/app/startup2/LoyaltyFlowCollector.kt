/*
 * Acts as a flow collector that writes a loyalty program value from each GlobalConfig into a
 * shared Ref cell, so the caller can read the choice after collection.
 */
package app.startup2

import app.mapper.DomainMapper
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.auth.Result2
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class LoyaltyFlowCollector(
    private val ref: Ref.ObjectRef<String?>,
    private val loggedIn: Boolean,
    private val anonymous: Boolean
) : FlowCollector<Result2<GlobalConfig>> {

    override suspend fun emit(value: Result2<GlobalConfig>) {
        DomainMapper.mapSuccessValue(value) { config ->
            ref.element = when {
                loggedIn -> {
                    when {
                        anonymous -> config.loyaltyProgramLoggedFr
                        else -> config.loyaltyProgramAnonymousFr
                    }
                }
                else -> {
                    when {
                        anonymous -> config.loyaltyProgramLoggedEn
                        else -> config.loyaltyProgramAnonymousEn
                    }
                }
            }
        }
    }
}
