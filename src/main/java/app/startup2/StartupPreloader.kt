package app.startup2

import android.app.Activity
import app.auth.Result2
import app.auth.Success
import app.repository.BookingRepositoryImpl
import app.repository.HomeTileRepositoryImpl
import app.repository.SyroNorRepository
import app.repository.InfoRepositoryImpl
import app.repository.ServiceRepositoryImpl
import app.repository.ClearCacheLambda
import app.repository.ZalriTorRepositoryImpl
import app.domain.AppServices
import fr.pritadex.myairport.core.domain.model.language.Language
import javax.inject.Inject
import dagger.Lazy

/**
 * Each get() result is cast to a fixed repository type, so a different type throws
 * ClassCastException when preloadHome runs.
 */
class StartupPreloader @Inject constructor(
    private val coordinator: LanguageChangeUseCase,
    private val homeRepository: Lazy<*>,
    private val tileRepository: Lazy<*>,
    private val bookingRepository: Lazy<*>,
    private val serviceRepository: Lazy<*>,
    private val zalriTorRepository: Lazy<*>,
    private val syroNorRepository: Lazy<*>,
    private val infoRepository: Lazy<*>
) {

    /**
     * Applies the language, then runs each repository's step in turn.
     * Returns the language result.
     */
    suspend fun preloadHome(
        activity: Activity,
        language: Language
    ): Result2<Boolean> {

        // Apply the language; stop here unless it succeeded
        val languageResult = coordinator.changeLanguage(
            activity = activity,
            language = language
        )

        // Repository steps run in the listed order, only after a successful language change.
        // syroNorRepository is called twice, before and after the shop/dine reset.
        if (languageResult !is Success<*>) {
            return languageResult
        }

        (homeRepository.get() as HomeTileRepositoryImpl).clearAllCache()

        (tileRepository.get() as AppServices).clearBookingsCache()

        (bookingRepository.get() as BookingRepositoryImpl).clearAllLocalCache()

        (serviceRepository.get() as ServiceRepositoryImpl).warmupPriorityServices()

        (syroNorRepository.get() as SyroNorRepository).refreshPoisIfNeeded()

        (zalriTorRepository.get() as ZalriTorRepositoryImpl).resetZalriTorCaches()

        (syroNorRepository.get() as SyroNorRepository).refreshPoisOnLocationUpdate()

        ClearCacheLambda(infoRepository.get() as InfoRepositoryImpl)()

        // The language result is returned unchanged. An exception from any step propagates and
        // skips the later steps.
        return languageResult
    }
}
