package app.datasource

import fr.pritadex.myairport.core.domain.model.sanitary.SolveRa
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation

/** Sends sanitary reports to the backend. */
interface SanitaryDataSource {
    suspend fun submitReport(report: SolveRa): SolveRaConfirmation?
}
