package startup

import fr.pritadex.myairport.core.domain.model.config.GlobalConfig

/** The loyalty programme page of the config: the signed-in or the anonymous one, in French or English. */
fun GlobalConfig.getWebPageUrl(isFrench: Boolean, isUserConnected: Boolean): String? = when {
    isFrench -> if (isUserConnected) loyaltyProgramLoggedFr else loyaltyProgramAnonymousFr
    else -> if (isUserConnected) loyaltyProgramLoggedEn else loyaltyProgramAnonymousEn
}
