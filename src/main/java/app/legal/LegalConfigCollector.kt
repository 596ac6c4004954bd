/*
 * Runs once per emission of the global-config flow it collects and maps each result to one view
 * state. A Success picks the page's URL in the chosen language, and an ErrorSignal goes to the
 * error view. Any other result is ignored, so the screen keeps whatever it showed.
 */
package app.legal

import app.auth.ErrorSignal
import app.auth.Result2
import app.auth.Success
import fr.pritadex.myairport.core.domain.model.config.GlobalConfig
import kotlinx.coroutines.flow.FlowCollector
import termsofuse.TermsOfUseId

/**
 * Picks the document's URL in the global configuration, in French or in English, and hands it to
 * the view model; an error shows the error view, a missing URL the no-data view.
 */
class LegalConfigCollector(
    private val viewModel: LegalViewModel,
    private val page: TermsOfUseId,
    private val isFrench: Boolean
) : FlowCollector<Result2<GlobalConfig>> {

    override suspend fun emit(value: Result2<GlobalConfig>) {
        when (value) {
            is Success -> {
                // The when is an exhaustive expression over TermsOfUseId, so a new id will not
                // compile until it gets a branch here.
                val url = with(value.data) {
                    when (page) {
                        TermsOfUseId.TERMS_OF_SALES -> if (isFrench) termsOfSales else termsOfSalesEn
                        TermsOfUseId.LEGAL_TERMS -> if (isFrench) legalTerms else legalTermsEn
                        TermsOfUseId.PERSONAL_DATA -> if (isFrench) personalData else personalDataEn
                        TermsOfUseId.PERSONAL_DATA_ONLINE_SERVICES ->
                            if (isFrench) personalDataOnlineServices else personalDataOnlineServicesEn
                        TermsOfUseId.PERSONAL_DATA_LOYALTY_PROGRAM ->
                            if (isFrench) personalDataLoyaltyProgram else personalDataLoyaltyProgramEn
                        // Both terms-of-service ids share one URL pair.
                        TermsOfUseId.TERMS_OF_SERVICE, TermsOfUseId.TERMS_OF_SERVICE_ASSET ->
                            if (isFrench) termsOfService else termsOfServiceEn
                        TermsOfUseId.TERMS_OF_USE_LOYALTY_PROGRAM ->
                            if (isFrench) termsOfServiceLoyaltyProgram else termsOfServiceLoyaltyProgramEn
                    }
                }
                // A missing field and an empty or whitespace-only one both lead to the no-data
                // view; only a URL with visible text reaches emitText.
                if (url.isNullOrBlank()) viewModel.emitSecondPage() else viewModel.emitText(url)
            }
            is ErrorSignal -> viewModel.emitPage()
            else -> Unit
        }
    }
}
