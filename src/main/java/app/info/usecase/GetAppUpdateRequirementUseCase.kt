package app.info.usecase

import app.auth.Result2
import app.domain.InfoRepository
import fr.pritadex.myairport.core.domain.model.info.AppUpdateRequirement

/**
 * Whether this version must or may be updated.
 */
class GetAppUpdateRequirementUseCase(private val infoRepository: InfoRepository) {

    suspend operator fun invoke(): Result2<AppUpdateRequirement> = infoRepository.getAppUpdateRequirement()
}
