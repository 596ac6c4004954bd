/*
 * Produces a flow of the global configuration under authorized access, with the fetch policy given
 * at construction choosing between network and cache inside toFlow. Both sources are read through
 * the same SaveSessionLambda, told NETWORK or CACHE, and each network result is written to the
 * local config cache.
 */
package app.repository

import app.auth.AccessLevel
import app.auth.DataSource
import app.auth.FetchPolicy
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import fr.pritadex.myairport.framework.config.cache.model.GlobalConfigEntity

/**
 * owner supplies the executor, the data behind SaveSessionLambda and the cache DAO; request goes
 * to toFlow unchanged.
 */
class GlobalConfigSyncTask internal constructor(
    private val owner: ConfigRepositoryImpl,
    private val request: FetchPolicy
) {

    /**
     * getNetwork and getCache build a fresh SaveSessionLambda on each call. The GlobalConfigEntity
     * arguments are positional: all 33 fields must stay in its parameter order, since two fields
     * of the same type swapped would still compile and store values under the wrong names, and a
     * new config field needs an argument here as well.
     */
    operator fun invoke() =
        owner.dataRequestExecutor.toFlow(
            fetchPolicy = request,
            accessLevel = AccessLevel.AUTHORIZED,
            getNetwork = { SaveSessionLambda(owner)(DataSource.NETWORK) },
            getCache = { SaveSessionLambda(owner)(DataSource.CACHE) },
            saveNetworkResult = { globalConfig: GlobalConfig ->
                owner.configDataSource.globalConfigCacheDao.save(GlobalConfigEntity(
                    globalConfig.minTimeHoursResaParking,
                    globalConfig.parkingMaxDurationORY,
                    globalConfig.parkingMaxDurationCDG,
                    globalConfig.silentNotificationPongInterval,
                    globalConfig.flyingBlueLearnMore,
                    globalConfig.flyingBlueLearnMoreEn,
                    globalConfig.accorHotelLearnMore,
                    globalConfig.accorHotelLearnMoreEn,
                    globalConfig.legalTerms,
                    globalConfig.legalTermsEn,
                    globalConfig.personalData,
                    globalConfig.personalDataEn,
                    globalConfig.personalDataOnlineServices,
                    globalConfig.personalDataOnlineServicesEn,
                    globalConfig.personalDataLoyaltyProgram,
                    globalConfig.personalDataLoyaltyProgramEn,
                    globalConfig.termsOfService,
                    globalConfig.termsOfServiceEn,
                    globalConfig.termsOfServiceLoyaltyProgram,
                    globalConfig.termsOfServiceLoyaltyProgramEn,
                    globalConfig.termsOfSales,
                    globalConfig.termsOfSalesEn,
                    globalConfig.pvaLink,
                    globalConfig.bookingFlightBannerEN,
                    globalConfig.bookingFlightBannerFR,
                    globalConfig.pvaBannerEN,
                    globalConfig.pvaBannerFR,
                    globalConfig.misterFlyBannerEN,
                    globalConfig.misterFlyBannerFR,
                    globalConfig.loyaltyProgramAnonymousFr,
                    globalConfig.loyaltyProgramAnonymousEn,
                    globalConfig.loyaltyProgramLoggedFr,
                    globalConfig.loyaltyProgramLoggedEn
                ))
            })
}
