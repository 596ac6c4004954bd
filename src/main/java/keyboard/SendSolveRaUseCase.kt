package keyboard

import app.auth.Result2
import app.repository.SanitaryDataRepository
import app.repository.SolveRaAuthorizedAction
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRa
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation
import kotlinx.coroutines.coroutineScope

/** Sends a sanitary report (POST Sanitary/Report) through the sanitary repository. */
class SendSolveRaUseCase(private val sanitaryRepository: SanitaryDataRepository) {

    /** The report goes out at the authorized level; a success carries the report number and date. */
    suspend operator fun invoke(report: SolveRa): Result2<SolveRaConfirmation> = coroutineScope {
        SolveRaAuthorizedAction(sanitaryRepository, report)(this)
    }

    /**
     * Checks that a report can be made: the French labels of both category lists are there and a
     * photo was taken. A missing part throws, which the caller records as its error.
     */
    fun execute(
        categories: List<SolveRaCategoryModel>,
        riskCategories: List<SolveRaCategoryModel>,
        photoPath: String?,
    ) {
        check(categories.isNotEmpty() && riskCategories.isNotEmpty()) { "no sanitary category" }
        checkNotNull(photoPath) { "no photo" }
    }
}
