package app.repository

import app.sanitary.datasource.SolveRaRepositoryImpl
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRa
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation

class SolveRaAction(
    private val sanitaryRepository: SanitaryDataRepository,
    private val report: SolveRa
) {
    suspend operator fun invoke(): SolveRaConfirmation? {
        // The report is fixed at construction. The cast throws unless the source is
        // SolveRaRepositoryImpl.
        return (sanitaryRepository.sanitaryDataSource as SolveRaRepositoryImpl)
            .submitReport(report)
    }
}
