/*
 * Builds the app's global and feature configuration from either a local cache or a remote source,
 * picked on each call by a DataSource value. In the cache branch, each method reads one stored
 * entity and copies its fields one for one into the domain model. In the network branch, it
 * fetches a collection of key/value entries and picks each field out by an exact string key.
 * Either branch returns null when its source returns null, and neither method writes to the
 * caches.
 */
package app.config2

import app.auth.DataSource
import app.cache.SecureCacheEntry
import app.config3.ConfigRemoteDataSource
import app.datasource.ConfigDataSource
import fr.pritadex.myairport.core.domain.model.config.FeatureConfig
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import fr.pritadex.myairport.framework.config.cache.model.FeatureConfigEntity
import fr.pritadex.myairport.framework.config.cache.model.GlobalConfigEntity

/**
 * The two cache entries override ConfigDataSource properties, so they are reachable through the
 * interface, while networkDao stays private to this class.
 */
class ConfigRepository(override val globalConfigCacheDao: SecureCacheEntry<GlobalConfigEntity>,
                       override val featureConfigCacheDao: SecureCacheEntry<FeatureConfigEntity>,
                       private val networkDao: ConfigRemoteDataSource) : ConfigDataSource {

    /**
     * The when has no else branch, so it compiles only because CACHE and NETWORK cover every
     * DataSource value. A new value would need a branch here and in getFeatureConfig.
     */
    override suspend fun getGlobalConfig(loginState: DataSource): GlobalConfig? {
        return when (loginState) {
            DataSource.CACHE -> {
                // The nullable cast turns a missing cache entry into null instead of throwing, but
                // a non-null value of any other type would throw ClassCastException.
                val globalConfigEntity = globalConfigCacheDao.get() as GlobalConfigEntity?
                globalConfigEntity?.run {
                    // Inside run the entity is the receiver, so each bare name on the right reads
                    // that entity's property. A field added to GlobalConfig needs a line here and
                    // a matching key lookup in the network branch.
                    GlobalConfig(
                            minTimeHoursResaParking = minTimeHoursResaParking,
                            parkingMaxDurationORY = parkingMaxDurationORY,
                            parkingMaxDurationCDG = parkingMaxDurationCDG,
                            silentNotificationPongInterval = silentNotificationPongInterval,
                            flyingBlueLearnMore = flyingBlueLearnMore,
                            flyingBlueLearnMoreEn = flyingBlueLearnMoreEn,
                            accorHotelLearnMore = accorHotelLearnMore,
                            accorHotelLearnMoreEn = accorHotelLearnMoreEn,
                            legalTerms = legalTerms,
                            legalTermsEn = legalTermsEn,
                            personalData = personalData,
                            personalDataEn = personalDataEn,
                            personalDataOnlineServices = personalDataOnlineServices,
                            personalDataOnlineServicesEn = personalDataOnlineServicesEn,
                            personalDataLoyaltyProgram = personalDataLoyaltyProgram,
                            personalDataLoyaltyProgramEn = personalDataLoyaltyProgramEn,
                            termsOfService = termsOfService,
                            termsOfServiceEn = termsOfServiceEn,
                            termsOfServiceLoyaltyProgram = termsOfServiceLoyaltyProgram,
                            termsOfServiceLoyaltyProgramEn = termsOfServiceLoyaltyProgramEn,
                            termsOfSales = termsOfSales,
                            termsOfSalesEn = termsOfSalesEn,
                            pvaLink = pvaLink,
                            bookingFlightBannerEN = bookingFlightBannerEN,
                            bookingFlightBannerFR = bookingFlightBannerFR,
                            pvaBannerEN = pvaBannerEN,
                            pvaBannerFR = pvaBannerFR,
                            misterFlyBannerEN = misterFlyBannerEN,
                            misterFlyBannerFR = misterFlyBannerFR,
                            loyaltyProgramAnonymousFr = loyaltyProgramAnonymousFr,
                            loyaltyProgramAnonymousEn = loyaltyProgramAnonymousEn,
                            loyaltyProgramLoggedFr = loyaltyProgramLoggedFr,
                            loyaltyProgramLoggedEn = loyaltyProgramLoggedEn
                    )
                }
            }
            DataSource.NETWORK -> {
                // A null result is allowed and makes the whole method return null.
                val globalConfigDTO = networkDao.fetchGlobalConfig()

                // Here run makes the fetched collection the receiver, so each find below searches
                // it.
                globalConfigDTO?.run {
                    // Every field does its own linear find, so one call scans the entries once for
                    // each of the 33 fields. Keys match case-sensitively and differ from the
                    // property names, for example "1-LegalTerms" for legalTerms and "PVABannerEN"
                    // for pvaBannerEN. A missing key leaves its field null. With duplicate keys
                    // the first entry wins, so [("PvaLink","a"), ("PvaLink","b")] gives pvaLink
                    // "a". An empty collection still yields a GlobalConfig, with every field null.
                    GlobalConfig(
                            minTimeHoursResaParking = find { it.key == "MinTimeHoursResaParking" }?.value,
                            parkingMaxDurationORY = find { it.key == "ParkingMaxDurationORY" }?.value,
                            parkingMaxDurationCDG = find { it.key == "ParkingMaxDurationCDG" }?.value,
                            silentNotificationPongInterval = find { it.key == "SilentNotificationPongInterval" }?.value,
                            flyingBlueLearnMore = find { it.key == "FlyingBlueLearnMore" }?.value,
                            flyingBlueLearnMoreEn = find { it.key == "FlyingBlueLearnMoreEN" }?.value,
                            accorHotelLearnMore = find { it.key == "AccorHotelLearnMore" }?.value,
                            accorHotelLearnMoreEn = find { it.key == "AccorHotelLearnMoreEN" }?.value,
                            legalTerms = find { it.key == "1-LegalTerms" }?.value,
                            legalTermsEn = find { it.key == "1-LegalTermsEN" }?.value,
                            personalData = find { it.key == "3-PersonalData" }?.value,
                            personalDataEn = find { it.key == "3-PersonalDataEN" }?.value,
                            personalDataOnlineServices = find { it.key == "4-PersonalDataOnlineServices" }?.value,
                            personalDataOnlineServicesEn = find { it.key == "4-PersonalDataOnlineServicesEN" }?.value,
                            personalDataLoyaltyProgram = find { it.key == "6-PersonalDataLoyaltyProgram" }?.value,
                            personalDataLoyaltyProgramEn = find { it.key == "6-PersonalDataLoyaltyProgramEN" }?.value,
                            termsOfService = find { it.key == "7-TermsOfService" }?.value,
                            termsOfServiceEn = find { it.key == "7-TermsOfServiceEN" }?.value,
                            termsOfServiceLoyaltyProgram = find { it.key == "8-TermsOfServiceLoyaltyProgram" }?.value,
                            termsOfServiceLoyaltyProgramEn = find { it.key == "8-TermsOfServiceLoyaltyProgramEN" }?.value,
                            termsOfSales = find { it.key == "9-TermsOfSales" }?.value,
                            termsOfSalesEn = find { it.key == "9-TermsOfSalesEN" }?.value,
                            pvaLink = find { it.key == "PvaLink" }?.value,
                            bookingFlightBannerEN = find { it.key == "BookingFlightBannerEN" }?.value,
                            bookingFlightBannerFR = find { it.key == "BookingFlightBannerFR" }?.value,
                            pvaBannerEN = find { it.key == "PVABannerEN" }?.value,
                            pvaBannerFR = find { it.key == "PVABannerFR" }?.value,
                            misterFlyBannerEN = find { it.key == "MisterFlyBannerEN" }?.value,
                            misterFlyBannerFR = find { it.key == "MisterFlyBannerFR" }?.value,
                            loyaltyProgramAnonymousFr = find { it.key == "LoyaltyProgramAnonymousFR" }?.value,
                            loyaltyProgramAnonymousEn = find { it.key == "LoyaltyProgramAnonymousEN" }?.value,
                            loyaltyProgramLoggedFr = find { it.key == "LoyaltyProgramLoggedFR" }?.value,
                            loyaltyProgramLoggedEn = find { it.key == "LoyaltyProgramLoggedEN" }?.value
                    )
                }
            }
        }
    }

    /**
     * Follows the same two-branch pattern as getGlobalConfig, but for the four feature fields.
     */
    override suspend fun getFeatureConfig(loginState: DataSource): FeatureConfig? {
        return when (loginState) {
            DataSource.CACHE -> {
                // The same cast rule applies: a missing entry gives null, and a value of the wrong
                // type throws.
                val featureConfigEntity = featureConfigCacheDao.get() as FeatureConfigEntity?
                featureConfigEntity?.run {
                    // Arguments are passed by name, so their order here differing from the network
                    // branch has no effect.
                    FeatureConfig(
                            flyingBlue = flyingBlue,
                            burnPointToPartner = burnPointToPartner,
                            nativePayment = nativePayment,
                            accorHotel = accorHotel
                    )
                }
            }
            DataSource.NETWORK -> {
                // A null response makes the method return null instead of a FeatureConfig.
                val featureConfigDTO = networkDao.fetchFeatureConfig()
                featureConfigDTO?.run {
                    // Each feature is looked up by its exact key, and the first match wins. An
                    // absent key leaves that feature null, so an empty collection gives a
                    // FeatureConfig whose four fields are all null.
                    FeatureConfig(
                            flyingBlue = find { it.key == "FlyingBlue" }?.value,
                            accorHotel = find { it.key == "AccorHotel" }?.value,
                            burnPointToPartner = find { it.key == "BurnPointToPartner" }?.value,
                            nativePayment = find { it.key == "NativePayment" }?.value
                    )
                }
            }
        }
    }
}
