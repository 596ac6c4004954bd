package app.sanitary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Base64
import app.logging.AppLogger
import app.mapper.DomainMapper.Companion.mapSuccessValue
import app.mapper.DomainMapper.Companion.processWithRetryDefault
import fr.pritadex.myairport.app_main.poi.model.ShoppingTerminalModel
import fr.pritadex.myairport.app_main.sanitary.model.SolveRaCategoryModel
import fr.pritadex.myairport.core.domain.model.syronor.ShoppingTerminal
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRa
import fr.pritadex.myairport.core.domain.model.sanitary.SolveRaCategory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.min

/**
 * Builds a sanitary report from the selected category, terminal, photo and comment,
 * sends it and posts the outcome.
 *
 * @param viewModel owning view model
 * @param comment user comment, cut to 2000 characters
 */
internal class SubmitSolveRaTask(
    val viewModel: SolveRaViewModel,
    val comment: CharSequence?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The selected model is matched by id in frenchCategories. That entry's id and name go
        // into the report, and no match means an error.
        val categoryLiveData =
            viewModel.departureLiveData.value as SolveRaCategoryModel?
        val category = categoryLiveData?.let { chCategory ->
            viewModel.categories!!.find { it.id == chCategory.id }
        }

        val terminalModel = viewModel.flightNumberLiveData.value as ShoppingTerminalModel?
        if (category == null || terminalModel == null || viewModel.photoPath == null) {
            withContext(Dispatchers.Main, PostErrorMessageAction(viewModel))
            return
        }

        val terminal = ShoppingTerminal(
            terminalModel.id,
            terminalModel.airportId,
            terminalModel.shortName,
            terminalModel.name
        )

        // Read photo and convert it to Base64
        val file = File(viewModel.photoPath!!)
        // The buffer is sized to the whole file. Open and read failures are logged, an error
        // message is posted and the report is not sent.
        val bytes = ByteArray(file.length().toInt())
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(file)
            stream.read(bytes)
        } catch (e: FileNotFoundException) {
            AppLogger.logger.d(e)
            withContext(Dispatchers.Main, PostErrorMessageAction(viewModel))
            return
        } catch (e: IOException) {
            AppLogger.logger.d(e)
            withContext(Dispatchers.Main, PostErrorMessageAction(viewModel))
            return
        } finally {
            try { stream?.close() } catch (e: IOException) { AppLogger.logger.d(e) }
        }
        // Base64.DEFAULT wraps the output with a line break every 76 characters.
        val base64Photo = Base64.encodeToString(bytes, Base64.DEFAULT)

        // Prepare report
        val adaptedComment = comment?.let { it.subSequence(0, min(it.length, 2000)).toString() }
        val reportCategory = SolveRaCategory(
            category.id,
            category.name
        )
        val report = SolveRa(
            terminal,
            null,
            base64Photo,
            adaptedComment,
            reportCategory
        )

        // Send it
        val result = viewModel.sendSolveRaUseCase(report)
        // On success, ConfirmationHandler posts the confirmation on the main thread.
        val confirmation = result.mapSuccessValue(ConfirmationHandler(viewModel))
        confirmation.processWithRetryDefault(viewModel.flightCategoriesLiveData, 2131822431)
    }
}
