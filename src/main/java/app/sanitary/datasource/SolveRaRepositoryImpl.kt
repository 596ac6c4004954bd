/*
 * Implements SanitaryDataSource by mapping a SolveRa report to its JSON form, sending it through
 * SolveRaApiDataSource and mapping the confirmation back.
 */
package app.sanitary.datasource

import fr.pritadex.myairport.core.domain.model.sanitary.SolveRa
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaConfirmation
import fr.pritadex.myairport.framework.syronor.datasource.net.model.ShoppingTerminalJson
import fr.pritadex.myairport.framework.sanitary.datasource.net.model.SolveRaCategoryJson
import fr.pritadex.myairport.framework.sanitary.datasource.net.model.SolveRaJson
import app.util2.DateTimeUtils
import app.datasource.SanitaryDataSource

class SolveRaRepositoryImpl(
    private val networkDao: SolveRaApiDataSource,
) : SanitaryDataSource {
    override suspend fun submitReport(report: SolveRa): SolveRaConfirmation? {
        // The terminal is copied field by field: id, airport id, short name and name.
        val jsonObject = ShoppingTerminalJson(
            report.terminal.id,
            report.terminal.airportId,
            report.terminal.shortName,
            report.terminal.name,
        )

        // A null confirmation yields null, exceptions from sendReport propagate unchanged, and a
        // missing creation date stays null instead of being parsed.
        return networkDao.sendReport(
            SolveRaJson(
                jsonObject, report.photoByteArray, report.photo, report.message,
                SolveRaCategoryJson(
                    report.category.id, report.category.name,
                ),
            ),
        )?.let { solveRaConfirmationJson ->
            SolveRaConfirmation(
                solveRaConfirmationJson.reportNumber,
                solveRaConfirmationJson.creationDate?.let { DateTimeUtils.parseIsoDateTime(it) },
            )
        }
    }
}
